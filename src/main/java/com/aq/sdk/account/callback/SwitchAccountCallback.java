/*
 * Receives the user record of the account switched to.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 切换账号成功
 */
public interface SwitchAccountCallback {
    void switchSuccess(UserInfo info);
}
