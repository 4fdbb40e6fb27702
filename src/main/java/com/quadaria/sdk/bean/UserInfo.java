/*
 * Stored user, kept as one JSON string; holds only the token.
 */
package com.quadaria.sdk.bean;

/**
 * 本地保存的用户
 */
public class UserInfo {
    public String token;
}
