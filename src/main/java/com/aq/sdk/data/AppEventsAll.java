/*
 * Adapts the SDK's event-plugin interface to the UniversalDataApi singleton, forwarding each call
 * and converting SDK models into the beans that API takes. init hands the activity on to
 * UniversalDataApi.init; login, register, named events and ad reports pass their arguments through
 * unchanged. Pay start is a no-op, while pay success and pay failure share one converter that
 * tolerates a missing PayInfo and always attaches the current user id. Role events copy three role
 * fields into an EventData, turning the server id into a string.
 */
package com.aq.sdk.data;

import android.app.Activity;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginAppEvents;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

/**
 * 统计插件 (PluginFactory 插件类型 7): 把 AppEvents 的调用转给 UniversalDataApi
 */
public class AppEventsAll implements IPluginAppEvents {

    private static final String TAG = AppEventsAll.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.iT(TAG, "init");
        UniversalDataApi.getInstance().init(activity);
    }

    @Override
    public void login(String userId) {
        UniversalDataApi.getInstance().login(userId);
    }

    @Override
    public void register(String userId) {
        UniversalDataApi.getInstance().register(userId);
    }

    /**
     * 统计平台没有支付开始事件
     */
    @Override
    public void payStart(PayInfo payInfo) {
    }

    @Override
    public void payFail(PayInfo payInfo) {
        UniversalDataApi.getInstance().payFail(toPayEventData(payInfo));
    }

    @Override
    public void paySuccess(PayInfo payInfo) {
        UniversalDataApi.getInstance().paySuccess(toPayEventData(payInfo));
    }

    @Override
    public void setEvent(String eventName) {
        UniversalDataApi.getInstance().setEvent(eventName);
    }

    @Override
    public void setEvent(int eventType, String eventName, UserRoleInfo roleInfo) {
        EventData data = new EventData();
        // roleInfo must be non-null; it is dereferenced with no check.
        data.roleId = roleInfo.getRoleId();
        data.roleLevel = roleInfo.getRoleLevel();
        // String.valueOf turns whatever getServerId returns into text, e.g. 1001 becomes "1001".
        data.serverId = String.valueOf(roleInfo.getServerId());
        UniversalDataApi.getInstance().setEvent(eventType, eventName, data);
    }

    @Override
    public void onImpression(String adPlatform, JSONObject impressionData) {
        UniversalDataApi.getInstance().onImpression(adPlatform, impressionData);
    }

    @Override
    public void onAdClick(String adPlatform) {
        UniversalDataApi.getInstance().onAdClick(adPlatform);
    }

    /**
     * 支付失败可能没有订单信息 (补单流程), 这时只带 userId
     */
    private PayEventData toPayEventData(PayInfo payInfo) {
        PayEventData data = new PayEventData();
        // With no PayInfo, price stays 0 and currency and orderId stay null, so only the user id
        // is meaningful.
        if (payInfo != null) {
            // The CP price is copied as-is into the int field, which PayEventData documents as
            // cents.
            data.price = payInfo.getCpPrice();
            data.currency = payInfo.getCurrency();
            data.orderId = payInfo.getSdkOrderId();
        }
        // The user id is read from the SDK at call time, so it is the value stored by the latest
        // login even when order data is missing.
        data.userId = AbSdkImpl.getInstance().getUserId();
        return data;
    }
}
