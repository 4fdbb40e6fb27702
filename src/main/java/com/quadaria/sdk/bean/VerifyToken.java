/*
 * Server answer on whether a token is still accepted.
 */
package com.quadaria.sdk.bean;

/**
 * verifyToken 接口返回
 */
public class VerifyToken {
    public boolean valid;
}
