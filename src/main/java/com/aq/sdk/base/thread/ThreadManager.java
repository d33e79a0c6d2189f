/*
 * Lazily creates one shared max-priority BaseThread and one min-priority BaseThread, each with its
 * own pool. The synchronized getters keep a single instance of each, so all callers share its
 * one-shot delay.
 */
package com.aq.sdk.base.thread;

/**
 * 共享的高/低优先级后台线程
 */
public class ThreadManager {
    private static BaseThread maxPriority;
    private static BaseThread minPriority;

    public static synchronized BaseThread getMaxPriority() {
        if (maxPriority == null) {
            maxPriority = new BaseThread("sdk-max", Thread.MAX_PRIORITY);
        }
        return maxPriority;
    }

    public static synchronized BaseThread getMinPriority() {
        if (minPriority == null) {
            minPriority = new BaseThread("sdk-min", Thread.MIN_PRIORITY);
        }
        return minPriority;
    }
}
