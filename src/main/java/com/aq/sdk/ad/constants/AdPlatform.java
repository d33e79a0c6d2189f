/*
 * Maps each supported ad platform to the fully qualified class name of its plugin, held as a
 * string. It is keyed by the name the server sends as advertiserName, and ICRONSOURCE is the
 * single constant.
 */
package com.aq.sdk.ad.constants;

/**
 * 支持的广告平台. platformName 与服务端 advertiserName 一致
 */
public enum AdPlatform {

    ICRONSOURCE("ironsource", "com.aq.sdk.ad.imp.IronsourceRewardVideoAd"),
    ;

    private final String platformName;
    private final String platformClass;

    AdPlatform(String platformName, String platformClass) {
        this.platformName = platformName;
        this.platformClass = platformClass;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformClass() {
        return platformClass;
    }
}
