/*
 * Builds the list of analytics back ends to enable from the shared SDK config. initEvents checks
 * each platform's key or switch, creates the matching implementation by reflection through
 * loadObject, and register adds each non-null instance to mEvents. The singleton keeps mEvents
 * between calls, but each initEvents call starts a fresh list, so the returned list reflects only
 * the latest config.
 */
package com.aq.sdk.data.factory;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.data.constants.DataPlatform;
import com.aq.sdk.data.listener.IUniversalEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DataStrategyFactory {
    private static final String TAG = DataStrategyFactory.class.getSimpleName();

    private static DataStrategyFactory sInstance;
    private List<IUniversalEvent> mEvents = new ArrayList<>();

    /**
     * Creates the single shared instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static DataStrategyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DataStrategyFactory();

        }
        return sInstance;
    }

    /**
     * Platforms are added in a fixed order: Adjust, AppsFlyer, Facebook, then Firebase. A platform
     * whose class cannot be loaded is left out without stopping the rest of the call.
     */
    public List<IUniversalEvent> initEvents(Context context) {
        IUniversalEvent adjustSdkEvent;
        IUniversalEvent fireBaseSdkEvent;
        // DataManager rebuilds its list from this one on each onApplicationCreate
        mEvents = new ArrayList<>();
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        /**
         * check and init AdjustSdk
         */
        String adjustAppKey = sdkConfig.getString("AdjustAppToken");
        // Adjust is enabled by a non-empty token alone; unlike Facebook and Firebase, it has no
        // separate on/off switch.
        if (!TextUtils.isEmpty(adjustAppKey)) {
            adjustSdkEvent = (IUniversalEvent) loadObject(DataPlatform.ADJUST.getValue());
            register(adjustSdkEvent);
        }
        /**
         * check and init AppsFlyerSdk
         */
        String appsFlyerAppKey = sdkConfig.getString("AppsFlyerAppKey");
        if (!TextUtils.isEmpty(appsFlyerAppKey)) {
            IUniversalEvent appFlyerSdkEvent = (IUniversalEvent) loadObject(DataPlatform.AF.getValue());
            register(appFlyerSdkEvent);
        }

        /**
         * check and init Fb
         */
        boolean openEventFb = false;

        // Only the value 1 turns the switch on; any other value that getInt returns leaves it off.
        int openEventFbConfig = sdkConfig.getInt("openEventFB");
        if (openEventFbConfig == 1) {
            openEventFb = true;
        }

        boolean openEventFireBase = false;
        int openEventFireBaseConfig = sdkConfig.getInt("openEventFireBase");
        if (openEventFireBaseConfig == 1) {
            openEventFireBase = true;
        }

        LogUtil.iT(TAG, "openEventFb：" + openEventFb + ";openEventFireBase: " + openEventFireBase);

        String fbAppId = sdkConfig.getString("FackBooKAappId");
        // Facebook needs both a non-empty FackBooKAappId and openEventFB equal to 1.
        if (!TextUtils.isEmpty(fbAppId) && openEventFb) {
            IUniversalEvent fbSdkEvent = (IUniversalEvent) loadObject(DataPlatform.FB.getValue());
            register(fbSdkEvent);
        }
        /**
         * check and init FireBase
         */
        int googleAppId = ResUtil.getStringId(context, "google_app_id");
        // A zero id means the google_app_id string resource was not found, so Firebase is skipped
        // whatever openEventFireBase says.
        if (googleAppId != 0) {
            if (openEventFireBase) {//打开事件统计
                fireBaseSdkEvent = (IUniversalEvent) loadObject(DataPlatform.FIREBASE.getValue());
                register(fireBaseSdkEvent);
            }
        }

        return mEvents;
    }

    private void register(IUniversalEvent event) {
        if (event != null) {
            mEvents.add(event);
        }
    }

    /**
     * The class needs a public no-argument constructor, because getConstructor only finds public
     * ones. Each reflective failure caught below yields null, which register then ignores. The
     * caller casts the result to IUniversalEvent outside this method, so a loaded class of another
     * type throws ClassCastException there.
     */
    public Object loadObject(String classPath) {
        Object object = null;
        try {
            Class<?> clas = Class.forName(classPath);
            Constructor<?> constructor = clas.getConstructor();
            object = constructor.newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtil.iT("找不到类:", classPath);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return object;
    }
}
