/*
 * Login reports success with a token, error, or user cancel.
 */
package com.quadaria.sdk.callback;

/**
 * 登录结果回调，由游戏实现
 */
public interface LoginCallback {

    void onLoginSuccess(String token);

    void onError();

    void onCancel();
}
