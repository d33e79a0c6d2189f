/*
 * Runs work on a scheduled pool of two daemon threads and hands each async result to a delivery
 * executor, which is the main thread through JavaDeliver by default. setDelay and setDeliver are
 * one-shot: the next async call reads and clears both under the instance lock. The delay is an
 * instance field, so the next async call from any thread takes it. The deliver override is held
 * per submitting thread.
 */
package com.aq.sdk.base.thread;

import com.aq.sdk.base.utils.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池：任务在工作线程执行，结果经 deliver（默认主线程）回调。
 * 结果为 null 或抛出异常时回调 onFailed。
 */
public class BaseThread {
    private static final String TAG = "BaseThread";
    private final ScheduledExecutorService executor;
    private final ThreadLocal<Executor> deliver = new ThreadLocal<>();
    private long delayMs;

    public BaseThread(final String name, final int priority) {
        // Daemon threads do not keep the process alive on their own.
        executor = new ScheduledThreadPoolExecutor(2, r -> {
            Thread thread = new Thread(r, name);
            thread.setPriority(priority);
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * 只对下一个任务生效
     */
    public synchronized void setDelay(long delay, TimeUnit unit) {
        delayMs = unit.toMillis(delay);
    }

    /**
     * 只对本线程提交的下一个任务生效，之后回到主线程
     */
    public void setDeliver(Executor deliver) {
        this.deliver.set(deliver);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Example: after setDelay(2, SECONDS) the task runs 2000 ms later and the following call runs
     * at once. Exactly one of onFailed or onSuccess is then posted to the target.
     */
    public <T> void async(final Callable<T> task, final AsyncCallback<T> callback) {
        final Executor target;
        final long delay;
        synchronized (this) {
            target = deliver.get() != null ? deliver.get() : JavaDeliver.getInstance();
            deliver.remove();
            delay = delayMs;
            delayMs = 0;
        }
        executor.schedule(() -> {
            T result = null;
            Throwable error = null;
            try {
                result = task.call();
                // A null result is reported as a failure, so onSuccess never receives null.
                if (result == null) {
                    error = new Exception("empty result");
                }
            } catch (Throwable tr) {
                error = tr;
            }
            if (error != null) {
                LogUtil.iT(TAG, "task failed: " + error);
            }
            final T value = result;
            final Throwable failure = error;
            target.execute(() -> {
                if (failure != null) {
                    callback.onFailed(failure);
                } else {
                    callback.onSuccess(value);
                }
            });
        }, delay, TimeUnit.MILLISECONDS);
    }
}
