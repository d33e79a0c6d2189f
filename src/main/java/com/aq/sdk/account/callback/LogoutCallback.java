/*
 * Takes no arguments, so listeners cannot tell a logout from an account deletion.
 */
package com.aq.sdk.account.callback;

/**
 * 登出（包括注销账号）
 */
public interface LogoutCallback {
    void logout();
}
