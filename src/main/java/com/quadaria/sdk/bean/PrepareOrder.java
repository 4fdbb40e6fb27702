/*
 * prepareOrder answer: error code and message, or the pay page address.
 */
package com.quadaria.sdk.bean;

/**
 * prepareOrder 接口返回
 */
public class PrepareOrder {
    public String errcode;
    public String message;
    public String payurl;
}
