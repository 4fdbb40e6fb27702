package unnamed;

import android.view.View;

import com.quadaria.sdk.callback.LoginCallback;

final class QuickLoginClickListener implements View.OnClickListener {
    final LoginManager dialog;
    private final LoginCallback callback;

    QuickLoginClickListener(LoginManager dialog, LoginCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * This clears any shown error and opens the register dialog. The wrapper closes this login
     * dialog once registration logs in.
     */
    public void onClick(View view) {
        this.dialog.loginDialog.setError("");
        LoginManager2 registerManager = LoginManager2.getInstance(LoginManager.context);
        registerManager.showLogin(new LoginCallbackWrapper(this, this.callback));
    }
}
