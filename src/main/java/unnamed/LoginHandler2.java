/*
 * Same as LoginHandler, but reports through LoginManager2's register dialog and callback, using
 * LoginManager2's context.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The register flow's login: the same messages as LoginHandler, shown in the register dialog.
 */
final class LoginHandler2 extends Handler {
    final LoginManager2 manager;

    LoginHandler2(LoginManager2 manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.loadingDialog.dismiss();
        String token = LoginHandler.login(LoginManager2.context, msg);
        if (token != null) {
            // Only the register dialog is dismissed here, though the register test also finds the
            // login dialog closed afterwards.
            manager.registerDialog.dismiss();
            manager.callback.onLoginSuccess(token);
        } else {
            manager.registerDialog.setError(LoginHandler.errorText(LoginManager2.context, msg));
        }
    }
}
