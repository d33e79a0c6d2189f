/*
 * One request bean shared by many account endpoints; each caller assigns only the fields its
 * endpoint needs and leaves the rest null.
 */
package com.aq.sdk.account.network.bean;

/**
 * 账号请求：登录、注册、绑定、邮箱验证码、密码（只发送赋值的字段）
 */
public class AccountRequestData {
    public String userId;
    public String token;
    public String email;
    public String password;
    public String newPassword;
    public String code;
    // 第三方账号
    public String thirdUserId;
    public String thirdToken;
}
