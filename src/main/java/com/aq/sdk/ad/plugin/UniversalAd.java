/*
 * Abstract contract for a platform plugin: initialize, load, show, check readiness, and forward
 * resume and pause.
 */
package com.aq.sdk.ad.plugin;

/**
 * 广告平台插件的基类, AdStrategyFactory 创建的平台类必须继承它
 */
public abstract class UniversalAd {

    public abstract void initAd();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract boolean isAdReady();

    public abstract void onResume();

    public abstract void onPause();
}
