/*
 * Takes no arguments; the account stays as it was.
 */
package com.aq.sdk.account.callback;

/**
 * 注销页面关闭（未注销）
 */
public interface LogoffCallback {
    void logoffClose();
}
