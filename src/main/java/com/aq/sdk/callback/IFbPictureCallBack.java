/*
 * Callback that delivers a picture URL string on success, or a failure message otherwise.
 */
package com.aq.sdk.callback;

public interface IFbPictureCallBack {
    void onSuccess(String url);

    void onFail(String msg);
}
