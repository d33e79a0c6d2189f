package com.aq.sdk.model;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.internal.AbSdkImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏服务端向SDK服务端下单所需的参数
 */
public class PurchaseSdkParam {

    public static String getPurchaseSdkInfo(Context context, String payName) {
        AbSdkImpl sdk = AbSdkImpl.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("appId", sdk.getSdkAppId());
            json.put("subAppId", sdk.getSubSdkAppId());
            json.put("channelId", sdk.getCurrChannel());
            json.put("userId", sdk.getUserId());
            json.put("token", sdk.getToken());
            json.put("payName", payName);
            json.put("wayId", CommonConstants.PAYTYPE_CHANNEL);
            json.put("clientSid", BaseLibManager.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
