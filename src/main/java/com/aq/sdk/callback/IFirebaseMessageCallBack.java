/*
 * Callback that receives a newly issued push messaging token as a plain string.
 */
package com.aq.sdk.callback;

public interface IFirebaseMessageCallBack {
    void onNewToken(String token);
}
