/*
 * Gives every IUniversalEvent method an empty body so a platform class can extend it and override
 * only what that platform supports. Any method a subclass leaves alone silently ignores its call,
 * including lifecycle, permission and ad callbacks.
 */
package com.aq.sdk.data.adapter;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.listener.IUniversalEvent;

import org.json.JSONObject;

/**
 * 统计平台的空实现, 子类只覆盖自己需要的方法
 */
public abstract class BaseEventAdapter implements IUniversalEvent {

    /**
     * Starts null; this class only declares it and never reads or sets it.
     */
    protected Application application;

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void login(String userId) {
    }

    @Override
    public void register(String userId) {
    }

    @Override
    public void payFail(PayEventData data) {
    }

    @Override
    public void paySuccess(PayEventData data) {
    }

    @Override
    public void setEvent(int eventType, EventData data) {
    }

    @Override
    public void setEvent(String eventName) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * The default ignores both arguments, so the callback object is never invoked.
     */
    @Override
    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onImpression(String adPlatform, JSONObject impressionData) {
    }

    @Override
    public void onAdClick(String adPlatform) {
    }
}
