/*
 * Lets older-package code log by tag and message through one static call.
 */
package com.a.q.aq.utils;

import com.aq.sdk.base.utils.LogUtil;

/**
 * 旧版接口的日志入口，与 LogUtil.iT 相同。
 */
public class AQLogUtil {
    public static void iT(String tag, String msg) {
        LogUtil.iT(tag, msg);
    }
}
