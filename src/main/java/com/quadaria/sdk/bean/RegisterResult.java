/*
 * register answer: error code and message, or a result text.
 */
package com.quadaria.sdk.bean;

/**
 * register 接口返回
 */
public class RegisterResult {
    public String errcode;
    public String message;
    public String result;
}
