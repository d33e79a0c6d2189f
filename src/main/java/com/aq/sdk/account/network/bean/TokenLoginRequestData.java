/*
 * Request body for AccountNetApi.tokenLogin; it holds a userId and token pair set in the
 * constructor.
 */
package com.aq.sdk.account.network.bean;

/**
 * token 登录请求
 */
public class TokenLoginRequestData {
    public String userId;
    public String token;

    public TokenLoginRequestData(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
