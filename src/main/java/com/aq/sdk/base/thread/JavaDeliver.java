/*
 * Lazily created singleton executor that posts each runnable to the main looper's queue. The
 * runnable runs later on the main thread, even when execute is called from the main thread.
 */
package com.aq.sdk.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 把回调投递到主线程
 */
public class JavaDeliver implements Executor {
    private static JavaDeliver instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized JavaDeliver getInstance() {
        if (instance == null) {
            instance = new JavaDeliver();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
