/*
 * Builds reward-video plugin objects from AdData entries by matching each entry's advertiser name
 * against AdPlatform's platform names and instantiating the mapped class by reflection. addPlugin
 * keeps the created plugins in a static name-keyed map that getPlugin reads, while filterAd
 * returns a fresh list and registers nothing. Every plugin is built with the shared mCallback,
 * which relays its events to RewardVideoManager and, on close, asks it to load again. Creation
 * failures come back as null, and both register and filterAd drop nulls.
 */
package com.aq.sdk.ad.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.constants.AdPlatform;
import com.aq.sdk.ad.internal.RewardVideoManager;
import com.aq.sdk.ad.plugin.UniversalAd;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdStrategyFactory {
    private static final String TAG = AdStrategyFactory.class.getSimpleName();
    private  List<AdData> mAds;
    private static AdStrategyFactory sInstance;
    /**
     * Static, so plugins registered here outlive the factory instance; a later registration under
     * the same name replaces the earlier plugin.
     */
    private  static Map<String, UniversalAd> sUniversalAds = new HashMap<>();
    private  Activity context;

    public static AdStrategyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new AdStrategyFactory();
        }
        return sInstance;
    }

    public UniversalAd getPlugin(String name) {
        return  sUniversalAds.get(name);
    }

    /**
     * Stores the Activity and list, then builds and registers one plugin per entry; a null list
     * throws NullPointerException in the loop, and unsupported or unbuildable entries yield null
     * and are skipped by register.
     */
    public void addPlugin(Activity context, List<AdData> mAds) {
        this.context = context;
        this.mAds = mAds;
        for (AdData adData : mAds){
            register(adData.advertiserName , initPlugin(context, adData));
        }
    }

    /**
     * Ignores a null or empty name and a null strategy, so failed creations never enter the map.
     */
    public  void register(String name, UniversalAd strategy) {
        if (!TextUtils.isEmpty(name)) {
            if (strategy != null) {
                sUniversalAds.put(name, strategy);
            }
        }
    }


    private UniversalAd initPlugin(Activity context, AdData bean) {
        String adName = bean.advertiserName;
        LogUtil.iT(TAG, "initPlugin: 要加载的广告平台:" + adName);
        // The first AdPlatform whose name equals the advertiser name wins; the match is exact and
        // case-sensitive, and a null advertiser name matches nothing.
        for (AdPlatform value : AdPlatform.values()) {
            LogUtil.iT(TAG, "getPlatformName:" + value.getPlatformName());
            if (value.getPlatformName().equals(adName)) {
                // A null result from loadObject passes through the cast; a loaded class that is
                // not a UniversalAd throws ClassCastException here.
                return (UniversalAd) loadObject(context, bean, value.getPlatformClass());
            }
        }
        //不支持的平台
        LogUtil.iT(TAG, "initPlugin: 不支持的广告平台:" + adName);
        return null;
    }


    /**
     * Builds new plugin instances on every call and leaves the map untouched; null or empty input
     * yields an empty list.
     */
    public List<UniversalAd> filterAd(Activity activity, List<AdData> ads) {
        List<UniversalAd> universalAds = new ArrayList<>();
        if (ads != null && !ads.isEmpty()){
            for (AdData ad : ads){
                UniversalAd universalAd = initPlugin(activity, ad);
                LogUtil.iT(TAG, "ad:"+universalAd);
                if (universalAd != null) {
                    universalAds.add(universalAd);
                }
            }
        }
        return universalAds;
    }

    /**
     * One instance per factory, handed to every plugin it creates, so all plugins report into the
     * same RewardVideoManager.
     */
    UniversalAdCallback mCallback = new UniversalAdCallback() {
        @Override
        public void loadSuccess() {
            RewardVideoManager.getInstance().loadSuccess();
        }

        @Override
        public void onFail(String errorMsg, String errorCode) {
            RewardVideoManager.getInstance().onFail(errorMsg, errorCode);
        }

        @Override
        public void onReward() {
            RewardVideoManager.getInstance().onReward();
        }

        @Override
        public void onShow() {
            RewardVideoManager.getInstance().onShow();
        }

        @Override
        public void onClose() {
            RewardVideoManager.getInstance().onClose();
            // Closing first reports the close, then immediately starts the next load through
            // RewardVideoManager.
            RewardVideoManager.getInstance().loadAd();
        }
    };

    public Object loadObject(Activity activity, AdData adData, String pluginName) {
        Object object = null;
        try {
            Class<?> pluginClass = Class.forName(pluginName);
            // Plugin classes need a public constructor taking (Activity, AdData,
            // UniversalAdCallback); getConstructor finds public constructors only.
            Constructor<?> constructor = pluginClass.
                    getConstructor(Activity.class, AdData.class, UniversalAdCallback.class);
            object = constructor.newInstance(activity, adData, mCallback);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtil.iT("找不到类:", pluginName);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return object;
    }
}
