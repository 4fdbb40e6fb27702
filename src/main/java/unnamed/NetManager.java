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
        // This posts params to the token endpoint and parses the body with fastjson. An empty body
        // gives null, and HttpUtil's RuntimeException reaches the caller.
        String url = ApiUrls.getGetTokenUrl();
        StringBuilder sb = null;
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            // Only the body length is logged, never its content.
            LoginResult loginResult = (LoginResult) JSON.parseObject(result, LoginResult.class);

            sb = new StringBuilder("result length==");
            sb.append(result.length());
            Log.d(tag, sb.toString());

            return loginResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    public static VerifyToken verifyToken(HashMap params) {
        // The contract matches login, against the verify-token endpoint. An empty body means a
        // null result.
        String url = ApiUrls.getVerifyTokenUrl();
        StringBuilder sb = null;
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            VerifyToken verifyToken = (VerifyToken) JSON.parseObject(result, VerifyToken.class);

            sb = new StringBuilder("result length==");
            sb.append(result.length());
            Log.d(tag, sb.toString());

            return verifyToken;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    public static LogoutResult logout(HashMap params) {
        // The contract matches login, against the logout endpoint. LogoutTask ignores the parsed
        // result.
        String url = ApiUrls.getLogoutUrl();
        StringBuilder sb = null;
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            LogoutResult logoutResult = (LogoutResult) JSON.parseObject(result, LogoutResult.class);

            sb = new StringBuilder("result length==");
            sb.append(result.length());
            Log.d(tag, sb.toString());

            return logoutResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    public static RegisterResult register(HashMap params) {
        // The contract matches login, against the register endpoint. RegisterTask treats null as
        // no response.
        String url = ApiUrls.getRegisterUrl();
        StringBuilder sb = null;
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            RegisterResult registerResult = (RegisterResult) JSON.parseObject(result, RegisterResult.class);

            sb = new StringBuilder("result length==");
            sb.append(result.length());
            Log.d(tag, sb.toString());

            return registerResult;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }

    public static PrepareOrder prepareOrder(HashMap params) {
        // The contract matches login, against the prepare-order endpoint. PayOrderTask reads
        // errcode, message and payurl from the result.
        String url = ApiUrls.getPrepareOrderUrl();
        StringBuilder sb = null;
        String result = HttpUtil.post(url, params);
        if (!Utils.isEmpty(result)) {
            PrepareOrder order = (PrepareOrder) JSON.parseObject(result, PrepareOrder.class);

            sb = new StringBuilder("result length==");
            sb.append(result.length());
            Log.d(tag, sb.toString());

            return order;
        } else {
            Log.d(tag, "result == null");
            return null;
        }
    }
}
