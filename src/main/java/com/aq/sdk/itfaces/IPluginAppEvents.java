/*
 * Analytics plugin contract. It is initialised with an Activity and then told about login and
 * registration, each payment stage from start to failure or success, plain or role-tagged events,
 * and ad impressions and clicks.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

/**
 * 数据统计插件（type 7）
 */
public interface IPluginAppEvents {
    void init(Activity activity);

    void login(String channelInfo);

    void register(String channelInfo);

    void payStart(PayInfo payInfo);

    void payFail(PayInfo payInfo);

    void paySuccess(PayInfo payInfo);

    void setEvent(String eventName);

    void setEvent(int eventType, String eventName, UserRoleInfo roleInfo);

    void onImpression(String adType, JSONObject jsonObject);

    void onAdClick(String adType);
}
