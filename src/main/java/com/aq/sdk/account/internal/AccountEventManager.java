/*
 * Logs each account event id and forwards it to AnalyticsDataApi. The three-argument form also
 * logs code and msg and sends them as named parameters.
 */
package com.aq.sdk.account.internal;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 账号事件打点，交给基础模块的统计
 */
public class AccountEventManager {

    private static final String TAG = "AccountEventManager";
    private static AccountEventManager sInstance;

    public static AccountEventManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountEventManager();
        }
        return sInstance;
    }

    public void submitEvent(int eventId) {
        LogUtil.iT(TAG, "submitEvent:" + eventId);
        AnalyticsDataApi.submitEvent(eventId);
    }

    public void submitEvent(int eventId, String code, String msg) {
        LogUtil.iT(TAG, "submitEvent:" + eventId + ",code:" + code + ",msg:" + msg);
        // Extra values go as name/value pairs: the key "code" followed by code, then "msg"
        // followed by msg.
        AnalyticsDataApi.submitEvent(eventId, "code", code, "msg", msg);
    }
}
