/*
 * Wraps the config key-value map, keeping the given map rather than a copy, and offers typed
 * getters. getInt turns missing, blank or non-numeric values into 0, and the id getters inherit
 * that.
 */
package com.aq.sdk.base.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 配置（assets 中 .properties 文件的键值）
 */
public class SdkConfig {
    private final Map<String, String> values;

    public SdkConfig(Map<String, String> values) {
        this.values = values == null ? new HashMap<>() : values;
    }

    /**
     * 不存在时返回 null
     */
    public String getString(String key) {
        return values.get(key);
    }

    /**
     * 不存在或不是数字时返回 0
     */
    public int getInt(String key) {
        String value = values.get(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // The value is trimmed first, so " 12 " gives 12; "abc" reaches the catch and gives 0,
            // the same as a missing key.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1 = 测试环境
     */
    public int isTest() {
        return getInt("isTest");
    }

    public int getGameId() {
        return getInt("gameId");
    }

    public int getChildGameId() {
        return getInt("childGameId");
    }

    public int getChannelId() {
        return getInt("channelId");
    }
}
