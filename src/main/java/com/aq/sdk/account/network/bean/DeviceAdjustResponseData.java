/*
 * Parse target for the device-adjust call; it exposes the returned token and guest flag through
 * plain getters.
 */
package com.aq.sdk.account.network.bean;

/**
 * 设备调整结果：新 token
 */
public class DeviceAdjustResponseData {
    public String token;
    public boolean guest;

    public String getToken() {
        return token;
    }

    public boolean getGuest() {
        return guest;
    }
}
