/*
 * Names the ad provider and its string parameters from init data.
 */
package com.aq.sdk.base.init.model;

import java.util.Map;

/**
 * 广告配置
 */
public class AdData {
    public String advertiserName;
    public Map<String, String> param;
}
