/*
 * Converts between epoch milliseconds, the server's full date-time text and a slash-separated
 * date. Locale.US is used so the output digits do not change with the device locale.
 */
package com.aq.sdk.account.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class AccountTimesUtil {

    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务器时间 yyyy-MM-dd HH:mm:ss 转为 yyyy/MM/dd，无法解析时用今天
     */
    public static String formatTimeSlash(String lastLoginTime) {
        // Defaults to the current time, so null or unparsable input yields today's date and no
        // error.
        Date date = new Date();
        if (lastLoginTime != null) {
            try {
                date = new SimpleDateFormat(FORMAT_FULL, Locale.US).parse(lastLoginTime);
            } catch (ParseException ignored) {
            }
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
    }

    public static String getNow() {
        return getMmCpsTime(System.currentTimeMillis());
    }

    public static String getMmCpsTime(long time) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(FORMAT_FULL, Locale.US).format(new Date(time));
    }
}
