/*
 * Forwards the SDK's own analytics events to AnalyticsDataApi after logging them. Pay events add
 * product id, SDK order id, code and message as key and value pairs.
 */
package com.aq.sdk.utils;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.model.PayInfo;

/**
 * SDK 自有埋点
 */
public class AbEventUtil {
    private static final String TAG = "AbEventUtil";

    public static void submitEvent(int eventId) {
        LogUtil.iT(TAG, "submitEvent:" + eventId);
        AnalyticsDataApi.submitEvent(eventId);
    }

    public static void submitPayEvent(int eventId, PayInfo payInfo, String code, String msg) {
        // A null PayInfo is accepted; both ids are then sent as null alongside code and msg.
        String productId = payInfo == null ? null : payInfo.getCpProductId();
        String sdkOrderId = payInfo == null ? null : payInfo.getSdkOrderId();
        LogUtil.iT(TAG, "submitPayEvent:" + eventId + ", product:" + productId + ", order:" + sdkOrderId
                + ", code:" + code + ", msg:" + msg);
        AnalyticsDataApi.submitEvent(eventId, "productId", productId, "sdkOrderId", sdkOrderId, "code", code, "msg", msg);
    }
}
