/*
 * Collects device, network, package and SDK version details. Each missing value becomes a
 * fallback: an empty string, "NONE", 0 or the default IMEI constant. The package details share one
 * guarded lookup, and the SDK versions read manifest meta-data through ConfigFileUtil.
 */
package com.aq.sdk.base.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.utils.file.SpUtil;

import java.util.Locale;

/**
 * 设备信息，不抛异常，不返回 null
 */
public class DeviceInfoUtil {

    /**
     * 缓存的广告 id（AdIdUtil 获取），没有时为 ""
     */
    public static String getAdId(Context context) {
        return SpUtil.getAdId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which becomes "".
        return id == null ? "" : id;
    }

    /**
     * 如 "zh_CN"
     */
    public static String getLang(Context context) {
        return Locale.getDefault().toString();
    }

    @SuppressWarnings("deprecation")
    public static String getRealImei(Context context) {
        try {
            // The default IMEI constant is returned when READ_PHONE_STATE is missing, when there
            // is no telephony service, when the id is empty, or when the lookup throws.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null && !imei.isEmpty()) {
                    return imei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonConstants.DEFAULT_IMEI;
    }

    public static String getMobileModel() {
        return String.valueOf(Build.MODEL);
    }

    public static String getMobileBrand() {
        return String.valueOf(Build.BRAND);
    }

    public static String getOsVersionName() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getCpuInfo() {
        // The first ABI is the most preferred one, such as "arm64-v8a"; an empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * 总内存（字节）
     */
    public static String getMemInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Returned as a decimal count of bytes, for example "4294967296" for 4 GiB.
        return String.valueOf(info.totalMem);
    }

    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // "NONE" covers a missing service, no active network and a network that is not connected;
        // DeviceUtil.isNetWorkAvailable relies on this exact string.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Null on any failure, which both version getters check for.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSdkVersion(Context context) {
        // The framework, account and pay versions each read their own manifest key.
        return getMetaData(context, CommonConstants.KEY_SDKVERSION_FRAMEWORK);
    }

    public static String getSdkAccountVersion(Context context) {
        return getMetaData(context, CommonConstants.KEY_SDKVERSION_ACCOUNT);
    }

    public static String getSdkPayVersion(Context context) {
        return getMetaData(context, CommonConstants.KEY_SDKVERSION_PAY);
    }

    /**
     * Turns a missing meta-data entry into "", so the SDK version getters never return null.
     */
    private static String getMetaData(Context context, String key) {
        String value = ConfigFileUtil.getMetaData(context, key);
        return value == null ? "" : value;
    }
}
