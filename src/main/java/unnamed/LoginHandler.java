/*
 * Turns a finished login request into UI and game state on the main thread. handleMessage always
 * dismisses the loading dialog first, then either stores the returned token through login, closes
 * the login dialog and tells the game, or puts errorText into the still-open dialog. login and
 * errorText are static so LoginHandler2 reuses them with its register dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadaria.sdk.GameLib;
import com.quadaria.sdk.bean.LoginResult;
import com.quadaria.sdk.bean.UserInfo;
import com.quadaria.sdk.util.Utils;

/**
 * LoginTask sends what=0 with its error text, TokenTask sends what=1 with its LoginResult.
 */
final class LoginHandler extends Handler {
    final LoginManager manager;

    LoginHandler(LoginManager manager) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.loadingDialog.dismiss();
        String token = login(LoginManager.context, msg);
        if (token != null) {
            manager.loginDialog.dismiss();
            manager.loginCallback.onLoginSuccess(token);
        } else {
            manager.loginDialog.setError(errorText(LoginManager.context, msg));
        }
    }

    /**
     * A LoginResult with a token is stored as the local user and logs GameLib in.
     * Returns that token, or null when the message holds none.
     */
    static String login(Context context, Message msg) {
        // Any what other than 1 counts as no result, so a LoginTask error never logs in.
        LoginResult result = msg.what == 1 ? (LoginResult) msg.obj : null;
        // An empty token fails just like a missing one.
        if (result == null || Utils.isEmpty(result.token)) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.token = result.token;
        // The stored user is what later logins and getCachedToken read back.
        Utils.saveUserInfo(context, userInfo);
        GameLib.token = result.token;
        GameLib.isLogined = true;
        return result.token;
    }

    /**
     * The server's message, LoginTask's text, or the return-null string.
     */
    static String errorText(Context context, Message msg) {
        // what=1 with a null obj gives null; any other what casts obj to String, so that sender
        // must put a String or null there.
        String error = msg.what == 1 ? (msg.obj == null ? null : ((LoginResult) msg.obj).message) : (String) msg.obj;
        // A request that brought no text back, as when the server is down, shows the return-null
        // string instead.
        return error != null ? error : Utils.getXmlString(context, "sdk37wanwan_return_null");
    }
}
