/*
 * Reports only success, with the logged-in user record.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 登录成功
 */
public interface LoginCallback {
    void success(UserInfo info);
}
