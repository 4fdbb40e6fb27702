package com.quadaria.sdk.bean;

/**
 * logout 接口返回，没有字段被读取
 */
public class LogoutResult {
}
