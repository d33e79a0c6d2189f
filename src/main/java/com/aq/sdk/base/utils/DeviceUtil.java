/*
 * Device identifiers and locale helpers backed by the default preferences. The OAID is only read
 * here, while the UUID is generated once and then stored.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.utils.file.SpUtil;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {

    public static String getOaid(Context context) {
        return SpUtil.getString(context, SpConstants.OAID);
    }

    /**
     * 首次生成后保存在 SP 中
     */
    public static synchronized String getUUID(Context context) {
        // Synchronized so two threads cannot both see the id missing and store different ones;
        // apply updates the in-memory value at once.
        String uuid = SpUtil.getString(context, SpConstants.UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtil.setString(context, SpConstants.UUID, uuid);
        }
        return uuid;
    }

    public static boolean isNetWorkAvailable(Context context) {
        return !"NONE".equals(DeviceInfoUtil.getNetType(context));
    }

    /**
     * 如 "zh-CN"
     */
    public static String getLanCountry(Context context) {
        Locale locale = Locale.getDefault();
        // Without a country, only the language is returned, for example "en".
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
