/*
 * Checks a token with the server off the UI thread and applies the answer. A failed request, or a
 * response with valid false, marks GameLib as logged out and calls onTokenInvalid; only the second
 * case also clears the stored user info. A valid token is copied into GameLib.token, marks GameLib
 * logged in and calls onTokenValid. Each callback call is skipped when no listener was given.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.quadaria.sdk.GameLib;
import com.quadaria.sdk.bean.VerifyToken;
import com.quadaria.sdk.util.Utils;

import java.util.HashMap;

final class VerifyTokenTask extends AsyncTask {
    final TokenManager verifier;

    private String token;
    private LoginFlowListener callback;

    public VerifyTokenTask(TokenManager verifier, String token, LoginFlowListener callback) {
        this.verifier = verifier;
        this.token = token;
        // The field stays null when null is passed, which is why onPostExecute checks it before
        // each call.
        if (callback != null) {
            this.callback = callback;
        }
    }

    private VerifyToken requestVerify() {
        Log.d(TokenManager.tag, "--------VerifyToken--run task--------------------");
        // Built outside the try, so an exception here fails doInBackground instead of producing
        // null.
        HashMap params = RequestHeaders.buildHeaders("verifyToken", RequestHeaders.buildTokenParams(this.token));

        try {
            return NetManager.verifyToken(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    protected final Object doInBackground(Object... params) {
        return requestVerify();
    }

    @Override
    protected final void onPostExecute(Object o) {

        VerifyToken result = (VerifyToken) o;
        // A null result comes from a network or parse failure, and it leaves the stored user info
        // in place.
        if (result == null) {
            GameLib.isLogined = false;
            Log.d(TokenManager.tag, "-----------token valid--fail------------------");
            if (this.callback != null) {
                this.callback.onTokenInvalid();
            }
        } else if (!result.valid) {
            Utils.clearUserInfo(TokenManager.context);
            GameLib.isLogined = false;
            if (this.callback != null) {
                this.callback.onTokenInvalid();
                Log.d(TokenManager.tag, "-----------token valid--fail------------------");
            }
        } else {
            GameLib.token = this.token;
            GameLib.isLogined = true;
            if (this.callback != null) {
                this.callback.onTokenValid(this.token);
                Log.d(TokenManager.tag, "-----------token valid--true------------------");
            }
        }
        super.onPostExecute(result);
    }
}
