/*
 * The second login step, run after LoginTask succeeds. It sends the saved cookie values, signed
 * with action getToken, through NetManager.login. It then posts message 1 to the login task's
 * handler with the LoginResult, or with null after any exception.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.quadaria.sdk.bean.LoginResult;

final class TokenTask extends AsyncTask {
	final LoginTask loginTask;

	protected final Object doInBackground(Object... params) {
		return fetchToken();
	}

	@Override
	protected final void onPostExecute(Object o) {
		LoginResult result = (LoginResult) o;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		loginTask.handler.sendMessage(msg);
		super.onPostExecute(result);
	}
	
	TokenTask(LoginTask loginTask) {
		this.loginTask = loginTask;
	}
	
	private LoginResult fetchToken() {
		try {
			return NetManager.login(RequestHeaders.buildHeaders("getToken",
					RequestHeaders.buildCookieParams(loginTask.request.ppinf, loginTask.request.pprdig)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
