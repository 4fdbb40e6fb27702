/*
 * Back-button handler for the register dialog: it reports a cancel to the caller's LoginCallback
 * first, then dismisses LoginManager2's register dialog.
 */
package unnamed;

import android.view.View;

import com.quadaria.sdk.callback.LoginCallback;

final class LoginCancelListener implements View.OnClickListener {
    final LoginManager2 loginManager;
    private final LoginCallback callback;

    LoginCancelListener(LoginManager2 loginManager, LoginCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }


    public void onClick(View view) {
        this.callback.onCancel();
        this.loginManager.registerDialog.dismiss();
    }
}
