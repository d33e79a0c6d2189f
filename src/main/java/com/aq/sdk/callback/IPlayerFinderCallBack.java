/*
 * Two-outcome callback for the player finder screen: finished or cancelled by the user.
 */
package com.aq.sdk.callback;

public interface IPlayerFinderCallBack {
    void onFinish();

    void onCancel();
}
