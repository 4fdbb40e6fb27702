/*
 * Runs each server call through the same steps: look up the endpoint in ApiUrls, post the
 * parameter map through HttpUtil.post, and parse a non-empty reply with fastjson into the matching
 * result bean. An empty or null reply yields null. The task classes treat that null as a failed
 * request. Exceptions from HttpUtil, which wraps network failures in a RuntimeException, and from
 * JSON parsing are not caught here.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quadaria.sdk.bean.LoginResult;
import com.quadaria.sdk.bean.LogoutResult;
import com.quadaria.sdk.bean.PrepareOrder;
import com.quadaria.sdk.bean.RegisterResult;
import com.quadaria.sdk.bean.VerifyToken;
import com.quadaria.sdk.util.Utils;

import java.util.HashMap;

/**
 * 网络接口调用类
 */
public final class NetManager {
    private static String tag = "NetManager";

    /**
     * 登录接口
     */
    public static LoginResult login(HashMap params) {
        String url = ApiUrls.getGetTokenUrl();
        String result = HttpUtil.post(url, params);
        // The else branch takes the null that HttpUtil.post returns for an empty body, a non-200
        // status or an EOFException.
        if (!Utils.isEmpty(result)) {
            // Malformed JSON makes fastjson throw a JSONException, which reaches the caller's
            // catch block.
            LoginResult loginResult = JSON.parseObject(result, LoginResult.class);

            // Only the reply length is logged, never its content.
            Log.d(tag, "result length==" + result.length());

            return loginResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    /**
     * Same steps as login against the verify-token endpoint; VerifyTokenTask then reads the bean's
     * valid flag.
     */
    public static VerifyToken verifyToken(HashMap params) {
        String url = ApiUrls.getVerifyTokenUrl();
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            VerifyToken verifyToken = JSON.parseObject(result, VerifyToken.class);

            Log.d(tag, "result length==" + result.length());

            return verifyToken;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    public static LogoutResult logout(HashMap params) {
        String url = ApiUrls.getLogoutUrl();
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            LogoutResult logoutResult = JSON.parseObject(result, LogoutResult.class);

            Log.d(tag, "result length==" + result.length());

            return logoutResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    /**
     * RegisterTask inspects the errcode, message and result fields of the parsed bean.
     */
    public static RegisterResult register(HashMap params) {
        String url = ApiUrls.getRegisterUrl();
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            RegisterResult registerResult = JSON.parseObject(result, RegisterResult.class);

            Log.d(tag, "result length==" + result.length());

            return registerResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    /**
     * PayOrderTask reads errcode, message and payurl from the parsed order.
     */
    public static PrepareOrder prepareOrder(HashMap params) {
        String url = ApiUrls.getPrepareOrderUrl();
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            PrepareOrder order = JSON.parseObject(result, PrepareOrder.class);

            Log.d(tag, "result length==" + result.length());

            return order;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }
}
