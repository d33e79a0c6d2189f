/*
 * No-argument notification callback with a single method, obtainPoint, and nothing returned.
 */
package com.aq.sdk.callback;

public interface IObtainPointCallBack {
    void obtainPoint();
}
