/*
 * Handles the login button. It copies the trimmed username and password into LoginManager's static
 * fields and validates them. It then either shows the loading dialog and starts a LoginTask that
 * reports to the manager's handler, or puts the error text on the login dialog.
 */
package unnamed;

import android.view.View;

import com.quadaria.sdk.callback.LoginCallback;
import com.quadaria.sdk.util.Utils;

import java.util.Locale;

final class LoginClickListener implements View.OnClickListener {
    private final LoginCallback callback;
    final LoginManager manager;

    LoginClickListener(LoginManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onClick(View view) {
        // The value lives in a static field, so anything else reading LoginManager.username sees
        // the latest input.
        LoginManager.username = manager.loginDialog.usernameInput.getText().toString().trim();
        if (LoginManager.username.contains("@games.example")) {
            LoginManager.username = LoginManager.username.toLowerCase(Locale.getDefault());
        }

        LoginManager.password = manager.loginDialog.passwordInput.getText().toString().trim();
        String username = LoginManager.username;
        String password = LoginManager.password;
        String error;
        // Checks run in order: empty input, then email format, then connectivity. The first
        // failure supplies the message, and an empty string marks success.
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

        if ("".equals(error)) {
            manager.loadingDialog.show();
            (new LoginTask(LoginManager.username, LoginManager.password, manager.handler)).execute(new Void[0]);
        } else {
            manager.loginDialog.setError(error);
        }

    }
}
