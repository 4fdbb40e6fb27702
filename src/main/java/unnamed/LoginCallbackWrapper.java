/*
 * Forwards each LoginCallback event to the wrapped callback. After a successful login it also
 * dismisses the login dialog of the LoginManager reached through the creating
 * QuickLoginClickListener, once the caller's callback has returned.
 */
package unnamed;

import com.quadaria.sdk.callback.LoginCallback;

final class LoginCallbackWrapper implements LoginCallback {
    private final LoginCallback callback;
    final QuickLoginClickListener loginClick;

    LoginCallbackWrapper(QuickLoginClickListener loginClick, LoginCallback callback) {
        this.loginClick = loginClick;
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(String result) {
        this.callback.onLoginSuccess(result);
        this.loginClick.manager.loginDialog.dismiss();
    }

    @Override
    public void onError() {
        this.callback.onError();
    }

    @Override
    public void onCancel() {
        this.callback.onCancel();
    }
}
