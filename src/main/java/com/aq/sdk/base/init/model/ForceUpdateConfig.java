/*
 * Holds a forced-update rule from init data. toString leaves out content and prints only the
 * update type and apk url.
 */
package com.aq.sdk.base.init.model;

/**
 * 强制更新配置：updateType 为 UpdatePoint 的值
 */
public class ForceUpdateConfig {
    public int updateType;
    public String apkUrl;
    public String content;

    @Override
    public String toString() {
        return "ForceUpdateConfig{updateType=" + updateType + ", apkUrl='" + apkUrl + "'}";
    }
}
