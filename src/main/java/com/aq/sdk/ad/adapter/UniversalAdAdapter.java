/*
 * Base for ad platform plugins. It holds a UniversalAdCallback and exposes protected helpers that
 * a subclass calls on load, failure, reward, show and close. Each helper does nothing when the
 * constructor received a null callback, so a plugin may be built without a listener.
 */
package com.aq.sdk.ad.adapter;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.plugin.UniversalAd;

/**
 * 平台插件通过这些方法把广告事件交给回调
 */
public abstract class UniversalAdAdapter extends UniversalAd {

    private final UniversalAdCallback callback;

    public UniversalAdAdapter(UniversalAdCallback callback) {
        this.callback = callback;
    }

    protected void loadSuccess() {
        if (callback != null) {
            callback.loadSuccess();
        }
    }

    protected void onFail(String errorMsg, String errorCode) {
        if (callback != null) {
            callback.onFail(errorMsg, errorCode);
        }
    }

    protected void onReward() {
        if (callback != null) {
            callback.onReward();
        }
    }

    protected void onShow() {
        if (callback != null) {
            callback.onShow();
        }
    }

    protected void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }
}
