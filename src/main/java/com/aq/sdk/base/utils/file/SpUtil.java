/*
 * Static getters and setters over the default preferences file for the ad id, init data, terms
 * version, user token and first start time. Reads default to SpConstants.EMPTY, or 0 for numbers.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.aq.sdk.base.utils.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.aq.sdk.base.constants.SpConstants;

/**
 * 默认 SharedPreferences（default_sharedpreferences）
 */
public class SpUtil {

    private static SharedPreferences sp(Context context) {
        // Looked up on every call; Android caches the instance per name, so this stays cheap.
        return context.getSharedPreferences(SpConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, SpConstants.EMPTY);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getAdId(Context context) {
        return getString(context, SpConstants.KEY_ADID);
    }

    public static void setAdId(Context context, String adId) {
        setString(context, SpConstants.KEY_ADID, adId);
    }

    /**
     * 首次调用时记录当前时间
     */
    public static long getFirstStartTime(Context context) {
        long time = sp(context).getLong(SpConstants.USER_FIRST_START_TIME, 0);
        // 0 means no time is stored: the first call saves the current time, and every later call
        // returns that same value.
        if (time == 0) {
            time = System.currentTimeMillis();
            sp(context).edit().putLong(SpConstants.USER_FIRST_START_TIME, time).apply();
        }
        return time;
    }

    public static String getInitData(Context context) {
        return getString(context, SpConstants.KEY_INIT_DATA);
    }

    public static void setInitData(Context context, String json) {
        setString(context, SpConstants.KEY_INIT_DATA, json);
    }

    public static int getTermsVersion(Context context) {
        // 0 when no terms version has been stored.
        return sp(context).getInt(SpConstants.TERMS_VERSION, 0);
    }

    public static void setTermsVersion(Context context, int version) {
        sp(context).edit().putInt(SpConstants.TERMS_VERSION, version).apply();
    }

    public static String getUserToken(Context context) {
        return getString(context, SpConstants.USER_TOKEN);
    }

    /**
     * 登录成功后保存
     */
    public static void setUserToken(Context context, String token) {
        setString(context, SpConstants.USER_TOKEN, token);
    }
}
