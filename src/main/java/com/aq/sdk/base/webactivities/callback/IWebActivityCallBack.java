/*
 * Notifies when the web activity page opens and when it closes.
 */
package com.aq.sdk.base.webactivities.callback;

public interface IWebActivityCallBack {
    void onOpenAct();

    void onCloseAct();
}
