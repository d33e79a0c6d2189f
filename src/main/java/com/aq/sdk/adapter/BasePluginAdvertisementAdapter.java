/*
 * Relays ad events from a concrete ad plugin to the rewarded-video callback that AppAd currently
 * holds. Each protected hook looks the callback up again at call time and does nothing when none
 * is set. Subclasses may therefore fire events before or after the game registers a callback
 * without failing.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.itfaces.IPluginAdvertisement;
import com.aq.sdk.plug.AppAd;

/**
 * 广告插件基类：把广告事件交给游戏设置的激励视频回调
 */
public abstract class BasePluginAdvertisementAdapter implements IPluginAdvertisement {

    protected void onAcdLoadSuccess() {
        // The callback is fetched on every event rather than cached, so a callback replaced later
        // still receives the events that follow.
        IAdvertisementCallBack callBack = AppAd.getInstance().getRewardVideoCallback();
        if (callBack != null) {
            callBack.onLoadSuccess();
        }
    }

    protected void onAcdLoadFail(String errorMsg, String errorCode) {
        IAdvertisementCallBack callBack = AppAd.getInstance().getRewardVideoCallback();
        if (callBack != null) {
            callBack.onLoadFail(errorMsg, errorCode);
        }
    }

    protected void onAcdReward() {
        IAdvertisementCallBack callBack = AppAd.getInstance().getRewardVideoCallback();
        if (callBack != null) {
            callBack.onReward();
        }
    }

    protected void onShowAd() {
        IAdvertisementCallBack callBack = AppAd.getInstance().getRewardVideoCallback();
        if (callBack != null) {
            callBack.onShowAd();
        }
    }

    protected void onAcdClose() {
        IAdvertisementCallBack callBack = AppAd.getInstance().getRewardVideoCallback();
        if (callBack != null) {
            callBack.onCloseAd();
        }
    }
}
