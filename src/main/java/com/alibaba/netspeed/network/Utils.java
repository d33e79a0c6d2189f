package com.alibaba.netspeed.network;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Region, application and upload switch that Log reads.
 */
class Utils {
    /**
     * Outside mainland China the oversea logstore is used.
     */
    static boolean isOversea() {
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    @SuppressLint("PrivateApi")
    static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports go to the logstore whenever they are not for the Logger alone.
     */
    static boolean isExNetInfoEnable() {
        return true;
    }
}
