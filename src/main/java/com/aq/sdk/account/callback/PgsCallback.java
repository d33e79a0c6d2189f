package com.aq.sdk.account.callback;

/**
 * Play Games 当前账号名
 */
public interface PgsCallback {
    void onAccount(String displayName);
}
