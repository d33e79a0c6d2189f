/*
 * Thin wrappers over Android Log; null messages are logged as "null".
 */
package com.aq.sdk.base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void iT(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
