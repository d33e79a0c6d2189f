/*
 * Only success is reported; there is no failure method.
 */
package com.aq.sdk.account.callback;

/**
 * 账号模块初始化完成
 */
public interface InitCallback {
    void success();
}
