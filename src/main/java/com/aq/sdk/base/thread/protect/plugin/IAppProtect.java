/*
 * Plugin contract for request signing, scoped by account and by URL.
 */
package com.aq.sdk.base.thread.protect.plugin;

/**
 * 请求签名插件
 */
public interface IAppProtect {
    void setAccount(String accountId);

    String vmpSign(String body);

    boolean supportProtect(String url);
}
