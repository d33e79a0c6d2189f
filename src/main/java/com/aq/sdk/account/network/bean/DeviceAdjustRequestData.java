/*
 * Carries a previous account's userId and token to the device-adjust check; the only constructor
 * supplies both together.
 */
package com.aq.sdk.account.network.bean;

/**
 * 设备调整请求：旧账号
 */
public class DeviceAdjustRequestData {
    public String originalUserId;
    public String originalToken;

    public DeviceAdjustRequestData(String originalUserId, String originalToken) {
        this.originalUserId = originalUserId;
        this.originalToken = originalToken;
    }
}
