/*
 * Builds the JSON text a game server needs to create an SDK order. It reads the app id, sub app
 * id, channel, user id and token from the AbSdkImpl singleton and adds the caller's pay name.
 */
package com.aq.sdk.model;

import android.content.Context;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏服务端创建 SDK 订单所需的参数
 */
public class PurchaseSdkParam {
    private static final String TAG = "PurchaseSdkParam";

    public static String getPurchaseSdkInfo(Context context, String payName) {
        AbSdkImpl sdk = AbSdkImpl.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("appId", sdk.getSdkAppId());
            json.put("subAppId", sdk.getSubSdkAppId());
            json.put("channelId", sdk.getCurrChannel());
            // Android's JSONObject removes a key when it is put with a null value, so a missing
            // user id or token leaves that key out of the JSON.
            json.put("userId", sdk.getUserId());
            json.put("token", sdk.getToken());
            json.put("payName", payName);
        } catch (JSONException e) {
            LogUtil.iT(TAG, "getPurchaseSdkInfo:" + e);
        }
        return json.toString();
    }
}
