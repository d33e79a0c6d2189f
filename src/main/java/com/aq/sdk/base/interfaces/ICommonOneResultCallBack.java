/*
 * Callback with a single result method that carries no data.
 */
package com.aq.sdk.base.interfaces;

public interface ICommonOneResultCallBack {
    void onResult();
}
