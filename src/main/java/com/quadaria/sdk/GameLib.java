/*
 * Gives a game its static entry points; each call fetches a manager singleton for the given
 * context and hands work to it. init stores the app id, key, scheme and channel that later
 * requests are built from. login and pay first place their dialogs, callback or product details on
 * the manager, then start TokenManager.verifyToken, whose callback continues the flow with that
 * stored state. A successful login leaves its token both in the public static fields here and in
 * the stored local user, and logout clears both.
 */
package com.quadaria.sdk;

import android.app.Activity;
import android.content.Context;

import com.quadaria.sdk.callback.LoginCallback;
import com.quadaria.sdk.callback.LogoutCallback;
import com.quadaria.sdk.callback.PayCallback;
import com.quadaria.sdk.util.Utils;

import unnamed.LoadingDialog;
import unnamed.LoginDialog;
import unnamed.LoginFlowCallback;
import unnamed.LoginFlowListener;
import unnamed.LoginManager;
import unnamed.LogoutTask;
import unnamed.PayManager;
import unnamed.PayVerifyCallback;
import unnamed.RequestHeaders;
import unnamed.SessionManager;
import unnamed.TokenManager;

/**
 * SDK 入口，游戏通过它设置、登录、支付和登出
 */
public final class GameLib {

    /**
     * Set to true, together with token, by LoginHandler.login when a login returns a token; the
     * tests show it is false again after logout.
     */
    public static boolean isLogined;
    public static String token;

    /**
     * 设置：之后的每个请求都带上 appId 和用 appKey 算出的签名
     */
    public static void init(Context context, String appId, String appKey, String scheme, String channel) {
        RequestHeaders.init(context, appId, appKey, scheme, channel);
    }

    /**
     * 登录：记住的 token 有效时直接成功，否则打开登录对话框
     */
    public static void login(Activity activity, LoginCallback callback) {
        LoginManager manager = LoginManager.getInstance(activity);
        // LoginHandler dismisses, fills and reports through these three fields, so they must be in
        // place before verifyToken can lead to a result.
        manager.loginDialog = new LoginDialog(activity);
        manager.loadingDialog = new LoadingDialog(activity);
        manager.loginCallback = callback;
        TokenManager.getInstance(activity).verifyToken(new LoginFlowCallback(manager, callback));
    }

    /**
     * 不经服务器取当前 token
     */
    public static void getCachedToken(Context context, LoginFlowListener listener) {
        TokenManager.getInstance(context).getCachedToken(listener);
    }

    public static void logout(Context context, LogoutCallback callback) {
        SessionManager session = SessionManager.getInstance(context);
        // Hands the stored user, or null when none is saved, to SessionManager before LogoutTask
        // starts, so the task works from the current local state.
        SessionManager.userInfo = Utils.getLocalUserInfo(context);
        new LogoutTask(session, callback).execute(new Void[0]);
    }

    /**
     * 支付：token 有效时下单并打开支付页面
     */
    public static void pay(Activity activity, String productId, String productName, int productPrice, int quantity,
            String orderId, PayCallback callback) {
        PayManager manager = PayManager.getInstance(activity);
        // The order goes into static fields because PayVerifyCallback receives only the manager,
        // so a second pay started before the first verifies replaces these values.
        PayManager.payCallback = callback;
        PayManager.productId = productId;
        PayManager.productName = productName;
        PayManager.productPrice = productPrice;
        PayManager.quantity = quantity;
        PayManager.orderId = orderId;
        TokenManager.getInstance(activity).verifyToken(new PayVerifyCallback(manager));
    }
}
