/*
 * Sends install, account, payment and game-progress events to AppsFlyer. onApplicationCreate reads
 * AppsFlyerAppKey, then initializes and starts the AppsFlyer library. init logs the install event
 * and, when AbSdkImpl reports isZmg, switches three event names to their ck_ variants. Those names
 * are static, so the switch applies to every instance and stays in place. Most methods return
 * early through appKeyEmpty when no key is configured.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.internal.AbSdkImpl;

import java.util.HashMap;
import java.util.Map;

public class AppFlyerSdkEvent extends BaseEventAdapter {
    private static final String TAG = AppFlyerSdkEvent.class.getSimpleName();

    private Activity context;
    private String appsFlyerAppKey;

    //国内需要修改的事件
    private static String AF_Purchase_Canceled = "purchase_canceled";
    /**
     * AF_EVENTTYPE_Install, AF_Purchase_Canceled and AF_EVENTTYPE_CREATE_USER are not final; when
     * isZmg is true, init replaces them with the ck_ names declared here.
     */
    private static String AF_EVENTTYPE_Install = "install";
    private static String AF_EVENTTYPE_CK_Install = "ck_install";
    private static String AF_EVENTTYPE_CK_CREATE_USER = "ck_create_user";
    private static String AF_EVENTTYPE_Purchase_Canceled = "ck_purchase_canceled";
    private boolean isZmg;
    private static String AF_EVENTTYPE_CREATE_USER = "create_user";


    @Override
    public void init(Activity activity) {
        this.context = activity;
        isZmg = AbSdkImpl.getInstance().getZmg();
        if (isZmg) {
            AF_EVENTTYPE_Install = AF_EVENTTYPE_CK_Install;
            AF_Purchase_Canceled = AF_EVENTTYPE_Purchase_Canceled;
            AF_EVENTTYPE_CREATE_USER = AF_EVENTTYPE_CK_CREATE_USER;
        }
        LogUtil.iT(TAG, "Install:" + AF_EVENTTYPE_Install);
        // This call has no appKeyEmpty check, so the install event is logged each time init runs.
        AppsFlyerLib.getInstance().logEvent(activity, AF_EVENTTYPE_Install, null);
    }

    @Override
    public void login(String openId) {
        LogUtil.iT(TAG, "AppsFlyer登录");
        if (appKeyEmpty()) return;
        Map<String, Object> eventValue = new HashMap<>(1);
        eventValue.put("af_content_id", openId);
        AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValue);
    }

    @Override
    public void register(String openId) {
        LogUtil.iT(TAG, "AppsFlyer注册");
        if (appKeyEmpty()) return;
        Map<String, Object> eventValue = new HashMap<>(2);
        eventValue.put("af_content_id", openId);
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValue);
    }

    @Override
    public void paySuccess(PayEventData data) {
        // CNY is used as af_currency when the payment has no currency, but af_content_type gets
        // the raw currency, which may be null or empty. data must be non-null, because the log
        // line reads its fields before any check.
        String revenueCurrency = "CNY";
        LogUtil.iT(TAG, "AppsFlyer支付成功Currency:" + data.currency + "; price:" + data.price);
        if (appKeyEmpty()) return;
        try {
            if (!TextUtils.isEmpty(data.currency)) {
                revenueCurrency = data.currency;
            }
        } catch (Exception e) {
        }
        LogUtil.iT(TAG, "currency：" + revenueCurrency);
        Map<String, Object> eventValue = new HashMap<>(4);
        // Revenue is price times 0.01, stored as a float, so a price of 650 is reported as 6.5.
        eventValue.put("af_revenue", (float) (data.price * 0.01));
        eventValue.put("af_content_type", data.currency);
        eventValue.put("af_content_id", data.orderId);
        eventValue.put("af_currency", revenueCurrency);
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);
    }

    @Override
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "AppsFlyer支付失败");
        if (appKeyEmpty()) return;
        LogUtil.iT(TAG, "purchase_canceled:" + AF_Purchase_Canceled);
        AppsFlyerLib.getInstance().logEvent(context, AF_Purchase_Canceled, null);
    }

    @Override
    public void setEvent(int eventType, EventData data) {
        LogUtil.iT(TAG, "AppsFlyer事件 type=" + eventType);
        if (appKeyEmpty()) return;
        // data must be non-null, since roleLevel is read for every event type, including ones that
        // send nothing.
        String level = data.roleLevel;
        Map<String, Object> eventValue = new HashMap<>(4);
        eventValue.put("af_level", level);
        eventValue.put("af_content_type", 1);
        // Level events are sent only when isZmg is true and only for some levels: the level minus
        // 2 must be divisible by 4 and at most 18. So levels 2, 6, 10, 14 and 18 are logged, while
        // 3 or 22 are not. A level that is not an integer string makes parseInt throw
        // NumberFormatException.
        if (eventType == 1101) {//角色升级
            if (isZmg) {
                int l = Integer.parseInt(level) - 2;
                if (l % 4 == 0 && l <= 18) {
                    AppsFlyerLib.getInstance().logEvent(context, "af_level_achieved_" + level, eventValue);
                }
            }
        } else if (eventType == 1001) {//完成新手引导
            // Replaces the integer 1 with the string "1" for this event only.
            eventValue.put("af_content_type", "1");
            AppsFlyerLib.getInstance().logEvent(context, "af_tutorial_completion", eventValue);
        } else if (eventType == 101) {//创建角色
            AppsFlyerLib.getInstance().logEvent(context, AF_EVENTTYPE_CREATE_USER, eventValue);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);
        if (appKeyEmpty()) return;
        // The caller's event name is passed to AppsFlyer unchanged, with no mapping and no empty
        // check.
        AppsFlyerLib.getInstance().logEvent(context, eventName, null);
    }


    @Override
    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack) {
        this.application = application;
        LogUtil.iT(TAG, "onApplicationCreate");
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        appsFlyerAppKey = sdkConfig.getString("AppsFlyerAppKey");
        LogUtil.iT(TAG, "AppsFlyerAppKey :" + appsFlyerAppKey);
        if (appKeyEmpty()) {
            return;
        }
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                LogUtil.iT(TAG, "onConversionDataSuccess:" + map);

            }

            @Override
            public void onConversionDataFail(String error) {
                LogUtil.iT(TAG, "onConversionDataFail:" + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                LogUtil.iT(TAG, "onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String error) {
                LogUtil.iT(TAG, "onAttributionFailure");
            }
        };
        LogUtil.iT(TAG, "AppsFlyerLib.getInstance().init");
        // isTest equal to 1 turns on verbose AppsFlyer logging; otherwise the library's default
        // log level is kept.
        if (sdkConfig.isTest() == 1) {
            LogUtil.iT(TAG, "开启af日志");
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        // init is called before start, with a listener that only logs conversion and attribution
        // results. Both calls use the application held by AbSdkImpl rather than the application
        // parameter.
        AppsFlyerLib.getInstance().init(appsFlyerAppKey, conversionDataListener, AbSdkImpl.getInstance().getApplication().getApplicationContext());
        AppsFlyerLib.getInstance().start(AbSdkImpl.getInstance().getApplication(), appsFlyerAppKey);
    }

    private boolean appKeyEmpty() {
        if (TextUtils.isEmpty(appsFlyerAppKey)) {
            return true;
        }
        return false;
    }
}
