/*
 * Holds one process-wide throttle that every caller of isDoubleCall shares, plus a helper that
 * ends the game process.
 */
package com.aq.sdk.utils;

import android.os.Process;
import android.os.SystemClock;

/**
 * 通用工具：防重复调用、结束游戏进程
 */
public class AbCommonUtil {
    private static final long DOUBLE_CALL_INTERVAL = 1000;
    private static long lastCallTime;

    /**
     * 距上次（未被拦下的）调用不到 1 秒时返回 true
     */
    public static synchronized boolean isDoubleCall() {
        long now = SystemClock.elapsedRealtime();
        // Example: a call at 5000 ms passes and is recorded, a call at 5600 is blocked and not
        // recorded, and a call at 6100 passes and becomes the new mark. The initial 0 lets the
        // first call through.
        if (lastCallTime > 0 && now - lastCallTime < DOUBLE_CALL_INTERVAL) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    public static void killGame() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
