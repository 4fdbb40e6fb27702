/*
 * Acts on the outcome of a token check. A valid token closes the login dialog and reports success
 * with that token. An invalid token shows the dialog and rewires its buttons through
 * LoginManager.login with the same callback.
 */
package unnamed;

import com.quadaria.sdk.callback.LoginCallback;

/**
 * 与登录界面显示相关的工作
 */
public final class LoginFlowCallback implements LoginFlowListener {
    final LoginManager manager;
	private final LoginCallback callback;

	public LoginFlowCallback(LoginManager manager, LoginCallback callback) {
        this.manager = manager;
		this.callback = callback;
	}

    @Override
    public final void onTokenValid(String token) {
        manager.loginDialog.dismiss();
        callback.onLoginSuccess(token);
    }

    @Override
    public final void onTokenInvalid() {
        manager.loginDialog.show();
        manager.login(callback);
    }

}
