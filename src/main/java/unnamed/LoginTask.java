/*
 * Runs the passport login in the background. doLogin builds a SohuLoginRequest, fetches its URL,
 * reduces the response body to a status string and, on success, copies two cookie values into the
 * request. onPostExecute then either starts a TokenTask that trades those cookies for a token, or
 * sends message 0 to the handler, carrying readable error text, or no text when the request failed
 * outright.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 封装搜狐登录
 */
public final class LoginTask extends AsyncTask {

	private String userName;
	private String password;
	/**
	 * Package-visible so that TokenTask can read ppinf and pprdig after a successful login.
	 */
	SohuLoginRequest request;
	Handler handler;

	protected final Object doInBackground(Object... params) {
		return doLogin();
	}

	@Override
	protected final void onPostExecute(Object o) {
		final String result = (String) o;
		if (result == null) {
			handler.sendEmptyMessage(0);
		} else if (result.equals("success")) {
			new TokenTask(this).execute(new Void[0]);
		} else {
			Message msg = new Message();
			msg.what = 0;
			// Known status codes map to fixed messages; any other string is passed on unchanged.
			msg.obj = result.equals("error1") ? "参数错误" :
					result.equals("error2") ? "用户不存在" :
					result.equals("error3") ? "密码错误" :
					result.equals("error5") ? "暂时不登录，稍后重试" :
					result.equals("error11") ? "服务器故障稍后重试" :
					result.equals("error13") ? "账号未被激活" :
					result.equals("nocookie") ? "验证失败" : result;
			handler.sendMessage(msg);
		}
	}
	
	public LoginTask(String userName, String password, Handler handler) {
		this.userName = userName;
		this.password = password;
		this.handler = handler;
	}

	private String doLogin() {
		try {
			URL url = null;
			InputStream is = null;
			BufferedReader br = null;
			HttpURLConnection urlConnection = null;

			request = new SohuLoginRequest(userName, password);

			url = new URL(request.loginUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; windows 2000)");
			urlConnection.connect();

			is = urlConnection.getInputStream();
			br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder buf = new StringBuilder();
			String line = null;
			// Each line is trimmed, blank lines are dropped and the rest are joined, so the body
			// becomes a single line.
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					buf.append(line);
				}
			}
			br.close();

			String result = buf.toString();

			// Strips the 14-character prefix and the last two characters; for example,
			// login_status='success'; becomes success.
			if (result.startsWith("login_status='")) {
				result = result.substring(14, result.length() - 2);
			}

			if (!result.equals("success")) {
				return result;
			}

			final List<String> cookieFields = urlConnection
					.getHeaderFields().get("Set-Cookie");
			// Each cookie value is cut at its first ";", and the offsets 6 and 7 skip the names
			// "ppinf=" and "pprdig=".
			for (String cookieValue : cookieFields) {

				int n1 = cookieValue.indexOf(";");

				if (cookieValue.startsWith("ppinf=")) {
					request.ppinf = cookieValue.substring(6, n1);
				} else if (cookieValue.startsWith("pprdig=")) {
					request.pprdig = cookieValue.substring(7, n1);
				}
			}

			return "success";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
