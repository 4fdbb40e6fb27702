/*
 * Singleton that decides whether a usable login token exists and reports the outcome to a
 * LoginFlowListener. Both methods prefer GameLib's in-memory token when GameLib.isLogined is set,
 * and otherwise fall back to the user info stored locally through Utils. getCachedToken answers at
 * once. verifyToken sends the chosen token to the server through VerifyTokenTask, which reports
 * later and updates GameLib. The last token chosen stays in the token field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.quadaria.sdk.GameLib;
import com.quadaria.sdk.bean.UserInfo;
import com.quadaria.sdk.util.Utils;

public final class TokenManager {
    /**
     * Overwritten by each getInstance call; VerifyTokenTask uses it to clear stored user info.
     */
    static Context context;
    static String tag = "VerifyTokenManager";
    private static TokenManager instance;
    private String token;

    private TokenManager() {
    }

    public static final synchronized TokenManager getInstance(Context context) {
        TokenManager.context = context;
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * This picks a token without contacting the server: the in-memory GameLib token when logged
     * in, else the stored user's token, else invalid. A stored user with an empty token counts as
     * none.
     */
    public final void getCachedToken(LoginFlowListener loginCallback) {
        UserInfo userInfo = Utils.getLocalUserInfo(context);
        if (GameLib.isLogined && !Utils.isEmpty(GameLib.token)) {
            this.token = GameLib.token;
            loginCallback.onTokenValid(this.token);
        } else if (userInfo != null && !Utils.isEmpty(userInfo.token)) {
            this.token = userInfo.token;
            loginCallback.onTokenValid(this.token);
        } else {
            this.token = "";
            loginCallback.onTokenInvalid();
        }
    }

    public final void verifyToken(LoginFlowListener loginCallback) {
        // Read before the GameLib check, even when the in-memory token ends up being used.
        UserInfo userInfo = Utils.getLocalUserInfo(context);
        Log.d(tag, "-----------verifyToken-------------------");
        if (GameLib.isLogined && !Utils.isEmpty(GameLib.token)) {
            this.token = GameLib.token;
            Log.d(tag, "-----------cacheToken--------------------");
        } else {
            // A stored user whose token is empty gets onTokenInvalid below without any server
            // call.
            if (userInfo != null) {
                this.token = userInfo.token;
            } else {
                this.token = "";
            }
            Log.d(tag, "-----------localToken--------------------");
        }

        // Invalid is reported synchronously here, but a valid candidate is reported only after the
        // task finishes.
        if (!Utils.isEmpty(this.token)) {
            String currentToken = this.token;
            VerifyTokenTask task = new VerifyTokenTask(this, currentToken, loginCallback);
            task.execute(new Void[0]);
        } else {
            loginCallback.onTokenInvalid();
            Log.d(tag, "-----------token valid--fail--------------------");
        }
    }
}
