/*
 * The game only hears of errors and cancels, never success.
 */
package com.quadaria.sdk.callback;

/**
 * 支付结果回调，由游戏实现
 */
public interface PayCallback {

    void onPayError();

    void onPayCancel();
}
