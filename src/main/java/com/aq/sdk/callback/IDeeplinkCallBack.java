/*
 * Single-method callback that receives a deep link URL as a string.
 */
package com.aq.sdk.callback;

public interface IDeeplinkCallBack {
    void deeplinkContinueUserActivity(String url);
}
