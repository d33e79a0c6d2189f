/*
 * Forwards login, registration, payment and ad events to an event plugin that the factory builds
 * with type 7. init must run first; until then, or if the factory yields null, each method logs
 * and returns. Only the plugin's own init is posted to the main thread. The other calls run on the
 * caller's thread, so an event sent right after init can reach the plugin before its posted init
 * has run.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginAppEvents;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

public class AppEvents {
    private static final String TAG = AppEvents.class.getSimpleName();
    private IPluginAppEvents appEventsPlugin;

    private static AppEvents instance;

    private AppEvents() {
    }

    public static AppEvents getInstance() {
        if (instance == null) {
            instance = new AppEvents();
        }
        return instance;
    }

    public void init(final Activity context) {
        // The plugin field is set at once on the caller's thread, while the plugin's init runs
        // later on the main thread.
        appEventsPlugin = (IPluginAppEvents) PluginFactory.getInstance().initPlugin(context, 7);
        if (isNullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                appEventsPlugin.init(context);
            }
        });
    }

    public void login(String channelInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.login(channelInfo);
    }

    public void register(String channelInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.register(channelInfo);
    }

    public void payStart(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payStart(payInfo);
    }

    public void payFail(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payFail(payInfo);
    }

    public void paySuccess(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.paySuccess(payInfo);
    }

    public void setEvent(String eventName) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.setEvent(eventName);
    }

    /**
     * Event type, vendor event name and role info are passed to the plugin unchanged.
     */
    public void setEvent(int eventType, String vendorEventName, UserRoleInfo roleInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.setEvent(eventType, vendorEventName, roleInfo);
    }

    /**
     * The ad type and impression data are forwarded as given.
     */
    public void onImpression(String adType, JSONObject jsonObject) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.onImpression(adType, jsonObject);
    }

    public void onAdClick(String adType) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.onAdClick(adType);
    }

    private boolean isNullPlugin() {
        if (appEventsPlugin == null) {
            LogUtil.iT(TAG, "AppEventsPlugin is null");
            return true;
        }
        return false;
    }
}
