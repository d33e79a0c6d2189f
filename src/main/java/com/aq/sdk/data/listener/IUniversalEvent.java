/*
 * Contract every analytics platform class implements: application and activity lifecycle hooks,
 * permission results, identity events, payment results, custom events by type or by name, and ad
 * impression and click reports. BaseEventAdapter supplies empty defaults for all of them, so
 * implementers override only what they need.
 */
package com.aq.sdk.data.listener;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;

import org.json.JSONObject;

/**
 * 各统计平台的统一接口
 */
public interface IUniversalEvent {

    void init(Activity activity);

    void login(String userId);

    void register(String userId);

    void payFail(PayEventData data);

    void paySuccess(PayEventData data);

    void setEvent(int eventType, EventData data);

    void setEvent(String eventName);

    void onResume();

    void onPause();

    void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onImpression(String adPlatform, JSONObject impressionData);

    void onAdClick(String adPlatform);
}
