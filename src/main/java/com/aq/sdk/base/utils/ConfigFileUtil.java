/*
 * Reads one application meta-data value from the manifest as a string. It returns null when the
 * bundle or key is absent or the lookup throws.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中的 meta-data
 */
public class ConfigFileUtil {
    private static final String TAG = "ConfigFileUtil";

    /**
     * 不存在时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // Non-string values go through String.valueOf, so integer meta-data 3 comes back as
            // "3".
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            LogUtil.iT(TAG, "getMetaData " + key + ": " + e);
            return null;
        }
    }
}
