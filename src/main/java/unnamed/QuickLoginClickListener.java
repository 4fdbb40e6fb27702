/*
 * Switches from login to registration. It clears the login dialog's error, opens the register
 * dialog through LoginManager2, and wraps the caller's callback so a successful login afterwards
 * also closes the login dialog.
 */
package unnamed;

import android.view.View;

import com.quadaria.sdk.callback.LoginCallback;

final class QuickLoginClickListener implements View.OnClickListener {
    final LoginManager manager;
    private final LoginCallback callback;

    QuickLoginClickListener(LoginManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onClick(View view) {
        this.manager.loginDialog.setError("");
        LoginManager2 registerManager = LoginManager2.getInstance(LoginManager.context);
        registerManager.showRegister(new LoginCallbackWrapper(this, this.callback));
    }
}
