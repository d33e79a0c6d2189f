/*
 * Forwards IronSource ad events to the SDK's AnalyticsDataApi and logs the event id with the
 * impression data first. Only the numeric event id is submitted; the impression data and error
 * details go to the log alone.
 */
package com.aq.sdk.ad.imp;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.utils.LogUtil;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

/**
 * IronSource 事件上报到 SDK 自己的统计
 */
public class IronsourceUtil {

    private static final String TAG = IronsourceUtil.class.getSimpleName();
    /**
     * 广告展示失败事件 (540 展示, 543 奖励)
     */
    private static final int EVENT_AD_FAIL = 541;

    public static void submitEvent(int eventId, ImpressionData data) {
        // A null ImpressionData is logged as null and does not fail.
        LogUtil.iT(TAG, "submitEvent " + eventId + ":" + (data == null ? null : data.getAllData()));
        AnalyticsDataApi.submitEvent(eventId);
    }

    public static void submitLoadFailEvent(String errorMsg, String errorCode) {
        LogUtil.iT(TAG, "submitLoadFailEvent " + errorCode + ":" + errorMsg);
        AnalyticsDataApi.submitEvent(EVENT_AD_FAIL);
    }
}
