/*
 * Share outcome callback: success carries no data, failure carries a message string.
 */
package com.aq.sdk.callback;

public interface IShareCallBack {
    void onShareSuccess();

    void onShareFail(String msg);
}
