/*
 * Has no failure method, so callers learn only of success.
 */
package com.aq.sdk.account.callback;

/**
 * 修改密码成功
 */
public interface ChangePasswordCallback {
    void changeSuccess();
}
