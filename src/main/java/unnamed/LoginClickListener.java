package unnamed;

import android.view.View;

import com.quadaria.sdk.callback.LoginCallback;
import com.quadaria.sdk.util.Utils;

import java.util.Locale;

final class LoginClickListener implements View.OnClickListener {
    private final LoginCallback callback;
    final LoginManager dialog;

    LoginClickListener(LoginManager dialog, LoginCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View view) {
        LoginManager manager = this.dialog;
        // The trimmed username and password go into LoginManager's static fields, and LoginTask
        // later reads them from there.
        LoginManager.appId = manager.loginDialog.usernameInput.getText().toString().trim();
        // Only input containing "@games.example" is lower-cased, using the default locale. Any
        // other username keeps its case.
        if (LoginManager.appId.contains("@games.example")) {
            LoginManager.appId = LoginManager.appId.toLowerCase(Locale.getDefault());
        }

        LoginManager.appKey = manager.loginDialog.passwordInput.getText().toString().trim();
        String username = LoginManager.appId;
        String password = LoginManager.appKey;
        String error;
        // The checks run in order: both fields are non-empty, the username passes Utils.isEmail,
        // and a network is available. An empty error string means every check passed.
        if (!Utils.isEmpty(username) && !Utils.isEmpty(password)) {
            if (!Utils.isEmail(username)) {
                error = Utils.getXmlString(LoginManager.context, "sdk37wanwan_username_error");
            } else if (!Utils.hasInternet(LoginManager.context)) {
                error = Utils.getXmlString(LoginManager.context, "sdk37wanwan_error_no_internet");
            } else {
                error = "";
            }
        } else {
            error = Utils.getXmlString(LoginManager.context, "sdk37wanwan_input_null");
        }

        // On success the loading dialog stays up while LoginTask reports to manager.handler. On
        // failure the message shows in the login dialog.
        if ("".equals(error)) {
            manager.loadingDialog.show();
            (new LoginTask(LoginManager.appId, LoginManager.appKey, manager.handler)).execute(new Void[0]);
        } else {
            manager.loginDialog.setError(error);
        }

    }
}
