/*
 * getToken answer: a token on success, otherwise the message LoginHandler shows.
 */
package com.quadaria.sdk.bean;

/**
 * getToken 接口返回
 */
public class LoginResult {
    public String token;
    public String message;
}
