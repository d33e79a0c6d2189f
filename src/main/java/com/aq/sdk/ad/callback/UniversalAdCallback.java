/*
 * Events that a plugin reports; onFail takes the message before the code.
 */
package com.aq.sdk.ad.callback;

/**
 * 广告平台插件的统一回调
 */
public interface UniversalAdCallback {

    void loadSuccess();

    void onFail(String errorMsg, String errorCode);

    void onReward();

    void onShow();

    void onClose();
}
