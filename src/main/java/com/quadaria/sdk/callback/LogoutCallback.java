/*
 * Logout reports only completion; there is no failure method.
 */
package com.quadaria.sdk.callback;

/**
 * 登出结果回调，由游戏实现
 */
public interface LogoutCallback {

    void onLogoutSuccess();
}
