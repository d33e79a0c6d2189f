/*
 * Callback notified when a web activities page opens and again when it closes.
 */
package com.aq.sdk.callback;

public interface IWebActivitiesCallBack {
    void onOpenAct();

    void onCloseAct();
}
