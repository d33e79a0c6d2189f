package com.aq.sdk.payment.callback;

/**
 * the load result callBack
 */
public interface LoadResultCallBack {

    /**
     * onReceivedError reports a failed load; onPageFinished reports a finished load of url.
     */
    void onReceivedError(int errorCode, String description);

    void onPageFinished(String url);
}
