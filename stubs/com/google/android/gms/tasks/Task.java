// Stand-in for Play services' Task (com.google.android.gms:play-services-tasks, AAR only): a task
// that ends once, with a result or an exception; listeners are called on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Ends the task with a result (called by the stand-ins that hand out tasks). */
    public synchronized void setResult(TResult result) {
        this.result = result;
        finish();
    }

    /** Ends the task with an exception. */
    public synchronized void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (OnCompleteListener<TResult> l : listeners) {
            post(l);
        }
        listeners.clear();
    }

    private void post(final OnCompleteListener<TResult> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this));
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            post(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Activity-scoped form: the listener is not dropped when the activity stops. */
    public Task<TResult> addOnCompleteListener(android.app.Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }
}
