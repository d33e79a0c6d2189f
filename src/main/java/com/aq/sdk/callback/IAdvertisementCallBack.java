/*
 * Callbacks for ad loading, showing, closing and reward events.
 */
package com.aq.sdk.callback;

public interface IAdvertisementCallBack {
    void onLoadSuccess();

    void onLoadFail(String errorMsg, String errorCode);

    void onShowAd();

    void onCloseAd();

    void onReward();
}
