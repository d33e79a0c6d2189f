/*
 * Decides per URL whether request and response bodies go through AES with the configured key.
 * encryptData and decryptData share needEncrypt, so an upload sent as plain text is also read back
 * unchanged.
 */
package com.aq.sdk.base.utils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.EncryptWay;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.model.RequestHeader;

/**
 * 请求加解密：AES（key 为 SDK 配置 AesKey）。日志上报地址（Event_URL 下）只在
 * 初始化数据的 trackEncryptWay 为 AES 时加密，其余地址一律加密。
 */
public class EncryptUtil {
    private static final String TAG = "EncryptUtil";

    private static String getKey() {
        return BaseLibManager.getInstance().getSdkConfig().getString("AesKey");
    }

    private static boolean needEncrypt(String url) {
        // Only the crash and event upload URLs depend on the tracking setting, and they must match
        // exactly.
        if (CnUrl.URL_CRASH_UPLOAD.equals(url) || CnUrl.URL_EVENT_UPLOAD.equals(url)) {
            return InitManager.getInstance().getTrackEncryptWay() == EncryptWay.AES.value;
        }
        return true;
    }

    /**
     * 不返回 null：加密失败时返回 ""
     */
    public static String encryptData(String url, String json, RequestHeader header) {
        if (!needEncrypt(url)) {
            return json == null ? "" : json;
        }
        String data = AesEncryptUtil.aesEncrypt(json, getKey());
        // A null from AES is logged and turned into "".
        if (data == null) {
            LogUtil.iT(TAG, "encrypt failed: " + url);
            return "";
        }
        return data;
    }

    /**
     * 解密失败返回 null
     */
    public static String decryptData(String url, String data, RequestHeader header) {
        if (!needEncrypt(url)) {
            return data;
        }
        return AesEncryptUtil.aesDecrypt(data, getKey());
    }
}
