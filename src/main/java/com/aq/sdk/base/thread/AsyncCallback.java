/*
 * Receives either a background task's result or the error that took its place.
 */
package com.aq.sdk.base.thread;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable tr);
}
