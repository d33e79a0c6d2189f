/*
 * Singleton that drives one rewarded-video plugin. loadAdConifg must run first: it reads the ad
 * config from InitManager, takes the plugin for that advertiserName from AdStrategyFactory
 * (registering it if absent), and then loads an ad. loadAd, showAd, isAdReady and the lifecycle
 * calls do nothing until a plugin exists. Outcome events go to the callback set through
 * setAdCallback, and they are dropped while none is set.
 */
package com.aq.sdk.ad.internal;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.factory.AdStrategyFactory;
import com.aq.sdk.ad.plugin.UniversalAd;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;

import java.util.Collections;

/**
 * 激励视频管理: 按初始化数据的广告配置创建平台插件 (只创建并初始化一次), 加载, 展示, 生命周期
 */
public class RewardVideoManager {

    private static final String TAG = RewardVideoManager.class.getSimpleName();
    private static RewardVideoManager sInstance;
    private UniversalAdCallback cb;
    private UniversalAd plugin;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        if (sInstance == null) {
            sInstance = new RewardVideoManager();
        }
        return sInstance;
    }

    public void setAdCallback(UniversalAdCallback callback) {
        this.cb = callback;
    }

    public void loadAdConifg(Activity activity) {
        // Once plugin is set, later calls skip setup and only reload.
        if (plugin == null) {
            AdData adData = InitManager.getInstance().getAdDataConfig();
            if (adData == null) {
                LogUtil.iT(TAG, "没有广告配置");
                // The error codes "-1" and "-2" tell a missing config apart from an unknown
                // platform.
                onFail("no ad config", "-1");
                return;
            }
            AdStrategyFactory factory = AdStrategyFactory.getInstance();
            plugin = factory.getPlugin(adData.advertiserName);
            if (plugin == null) {
                // Registers a plugin from just this one config entry, then looks it up again by
                // the same name; a second null means the factory produced nothing for that name.
                factory.addPlugin(activity, Collections.singletonList(adData));
                plugin = factory.getPlugin(adData.advertiserName);
                if (plugin == null) {
                    LogUtil.iT(TAG, "不支持的广告平台:" + adData.advertiserName);
                    onFail("unsupported ad platform: " + adData.advertiserName, "-2");
                    return;
                }
                // initAd runs only for a plugin created here; a plugin the factory already held is
                // used without calling it.
                plugin.initAd();
            }
        }
        loadAd();
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        }
    }

    public void showAd() {
        if (plugin != null) {
            plugin.showAd();
        }
    }

    public boolean isAdReady() {
        // This is false while no plugin exists, and the platform is not asked.
        return plugin != null && plugin.isAdReady();
    }

    public void onStart() {
    }

    public void onResume() {
        if (plugin != null) {
            plugin.onResume();
        }
    }

    public void onPause() {
        if (plugin != null) {
            plugin.onPause();
        }
    }

    public void onApplicationCreate(Application application) {
    }

    public void loadSuccess() {
        if (cb != null) {
            cb.loadSuccess();
        }
    }

    public void onFail(String errorMsg, String errorCode) {
        if (cb != null) {
            cb.onFail(errorMsg, errorCode);
        }
    }

    public void onReward() {
        if (cb != null) {
            cb.onReward();
        }
    }

    public void onShow() {
        if (cb != null) {
            cb.onShow();
        }
    }

    public void onClose() {
        if (cb != null) {
            cb.onClose();
        }
    }
}
