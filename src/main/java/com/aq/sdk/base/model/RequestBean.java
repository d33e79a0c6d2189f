/*
 * Serializes a request as client plus data, filling in the client and device details when
 * getRequest is called rather than when the bean is built.
 */
package com.aq.sdk.base.model;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.gson.GsonFactory;

/**
 * 请求体：{"client": 客户端与设备信息, "data": 业务参数}
 */
public class RequestBean<T> {
    public RequestClient client;
    public T data;

    public RequestBean(Context context) {
        this(context, null);
    }

    public RequestBean(Context context, T request) {
        this.data = request;
    }

    public String getRequest(Context context) {
        // A null context falls back to the application instance held by BaseLibManager.
        if (context == null) {
            context = BaseLibManager.getInstance().getApplication();
        }
        client = new RequestClient(context);
        client.initDeviceInfo(context);
        return GsonFactory.getSingletonGson().toJson(this);
    }
}
