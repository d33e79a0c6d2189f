/*
 * Three outcomes: a user, a hint to use another login, or an error code with a message.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 游客登录结果
 */
public interface GuestLoginCallback {
    void success(UserInfo info);

    // 游客账号不能使用，走其他登录方式
    void otherLogin();

    void fail(String code, String message);
}
