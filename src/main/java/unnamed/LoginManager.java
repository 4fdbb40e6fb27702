/*
 * A process-wide singleton that holds the login and loading dialogs, the caller's callback and a
 * handler for login results. getInstance overwrites the static context on every call. loginDialog
 * must be assigned before login, which attaches login, register and cancel handlers bound to the
 * given callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.quadaria.sdk.callback.LoginCallback;

public final class LoginManager {

	private static LoginManager instance;
	public static Context context;
	static String username, password;
	public LoginDialog loginDialog;
	public LoadingDialog loadingDialog;
	public LoginCallback loginCallback;

	private LoginManager() {

	}

	public static final synchronized LoginManager getInstance(Context context) {
		LoginManager.context = context;
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public final void login(LoginCallback callback) {
		loginDialog.loginButton.setOnClickListener(new LoginClickListener(this, callback));
		loginDialog.registerButton.setOnClickListener(new QuickLoginClickListener(this, callback));
		loginDialog.setListener(new CancelCallbackWrapper(this, callback));
	}

	public Handler handler = new LoginHandler(this);

}
