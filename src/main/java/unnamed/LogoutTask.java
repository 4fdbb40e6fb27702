/*
 * Logs out in the background. doInBackground posts a logout request built from the token in
 * SessionManager.userInfo. onPostExecute then marks GameLib as logged out, clears the stored user
 * info and calls onLogoutSuccess.
 */
package unnamed;

import android.os.AsyncTask;

import com.quadaria.sdk.GameLib;
import com.quadaria.sdk.bean.LogoutResult;
import com.quadaria.sdk.callback.LogoutCallback;
import com.quadaria.sdk.util.Utils;

import java.util.HashMap;

public final class LogoutTask extends AsyncTask {
    private LogoutCallback callback;
    final SessionManager session;

    public LogoutTask(SessionManager session, LogoutCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    /**
     * 登出操作
     */
    private static LogoutResult requestLogout() {

        // SessionManager.userInfo must be non-null. This line is outside the try, so an exception
        // here is not turned into null.
        HashMap params = RequestHeaders.buildHeaders("logout", RequestHeaders.buildTokenQuery(SessionManager.userInfo.token));

        try {
            return NetManager.logout(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    protected final Object doInBackground(Object... params) {
        return requestLogout();
    }

    @Override
    protected final void onPostExecute(Object o) {

        // Local state is cleared and success reported whatever the result, including null when the
        // request failed.
        LogoutResult result = (LogoutResult) o;
        GameLib.isLogined = false;
        Utils.clearUserInfo(SessionManager.context);
        this.callback.onLogoutSuccess();
        super.onPostExecute(result);

    }
}
