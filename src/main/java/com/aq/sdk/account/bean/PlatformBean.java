/*
 * Immutable pair of third-party user id and token, both set once in the constructor; null is not
 * checked.
 */
package com.aq.sdk.account.bean;

/**
 * 第三方授权结果：第三方用户id和凭证
 */
public class PlatformBean {
    private final String userId;
    private final String token;

    public PlatformBean(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
