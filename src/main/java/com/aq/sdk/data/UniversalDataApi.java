/*
 * A lazily created singleton facade over DataManager for statistics events. Each public method
 * delegates straight to DataManager.getInstance(). The register, login, paySuccess and typed
 * setEvent calls write a log line first. onApplicationCreate is reached from DataApplication with
 * the host application, init takes an Activity, and onResume and onPause are fed by the activity
 * callback registered there.
 */
package com.aq.sdk.data;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.manager.DataManager;

import org.json.JSONObject;

/**
 * 广告统计
 */
public class UniversalDataApi {

    private static UniversalDataApi sInstance;
    private static final String TAG = UniversalDataApi.class.getSimpleName();

    /**
     * Private so that instances come only from getInstance.
     */
    private UniversalDataApi() {
    }

    public static UniversalDataApi getInstance() {
        if (sInstance == null) {
            sInstance = new UniversalDataApi();
        }
        return sInstance;
    }

    /**
     * Takes an Activity and is separate from onApplicationCreate, which receives the Application.
     */
    public void init(Activity activity) {
        DataManager.getInstance().init(activity);
    }

    /**
     * 注册
     */
    public void register(String userId) {
        LogUtil.iT(TAG, "统计 register:userId:" + userId);
        DataManager.getInstance().register(userId);
    }

    /**
     * 登录
     */
    public void login(String userId) {
        LogUtil.iT(TAG, "统计 login:userId:" + userId);
        DataManager.getInstance().login(userId);
    }

    public void paySuccess(PayEventData payEventData) {
        // The price field is read for the log, so a null payEventData throws here before anything
        // is delegated.
        LogUtil.iT(TAG, "统计 paySuccess:" + payEventData.price);
        DataManager.getInstance().paySuccess(payEventData);
    }

    /**
     * The typed event is always sent; the named event is sent as well only when the name is
     * non-empty, e.g. setEvent(2, "", data) sends only the typed one.
     */
    public void setEvent(int setEventType, String event, EventData eventData) {
        LogUtil.iT(TAG, "统计 setEvent type:" + setEventType + "; eventName:" + event);
        DataManager.getInstance().setEvent(setEventType, eventData);
        if (!TextUtils.isEmpty(event)) {
            DataManager.getInstance().setEvent(event);
        }
    }

    public void setEvent(String eventName) {
        DataManager.getInstance().setEvent(eventName);
    }

    public void onResume() {
        DataManager.getInstance().onResume();
    }


    public void onPause() {
        DataManager.getInstance().onPause();
    }

    /**
     * The callback may be null, as DataApplication passes null.
     */
    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callback) {
        DataManager.getInstance().onApplicationCreate(application, callback);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        DataManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Unlike paySuccess, nothing is logged here, and payEventData goes straight through.
     */
    public void payFail(PayEventData payEventData) {
        DataManager.getInstance().payFail(payEventData);
    }

    public void onImpression(String adPlatform, JSONObject impressionData) {
        DataManager.getInstance().onImpression(adPlatform, impressionData);
    }

    public void onAdClick(String adPlatform) {
        DataManager.getInstance().onAdClick(adPlatform);
    }

}
