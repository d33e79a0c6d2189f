/*
 * Lazily created singleton facade that hands every reward-video request and lifecycle event
 * straight to the RewardVideoManager singleton and keeps no ad state of its own.
 */
package com.aq.sdk.ad;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.internal.RewardVideoManager;

public class UniversalAdApi {

    private static final String TAG = UniversalAdApi.class.getSimpleName();
    private static UniversalAdApi sInstance;


    private UniversalAdApi() {
    }

    public static UniversalAdApi getInstance() {
        if (sInstance == null) {
            sInstance = new UniversalAdApi();
        }
        return sInstance;
    }

    public void loadRewardVideo(Activity activity) {
        // Loading goes through RewardVideoManager.loadAdConifg with the caller's Activity rather
        // than a direct load call.
        RewardVideoManager.getInstance().loadAdConifg(activity);
    }

    public void showRewardVideo() {
        RewardVideoManager.getInstance().showAd();
    }

    /**
     * The only entry point that takes the Application instead of an Activity; AppAdAll does not
     * call it.
     */
    public void onApplicationCreate(Application application) {
        RewardVideoManager.getInstance().onApplicationCreate(application);
    }

    public void onStart() {
        RewardVideoManager.getInstance().onStart();
    }

    public boolean isRewardVideoReady() {
        return RewardVideoManager.getInstance().isAdReady();
    }

    /**
     * AppAdAll registers its callback here once, from its constructor.
     */
    public void setRewardVideoCallback(UniversalAdCallback callback) {
        RewardVideoManager.getInstance().setAdCallback(callback);
    }

    public void onResume() {
        RewardVideoManager.getInstance().onResume();
    }

    public void onPause() {
        RewardVideoManager.getInstance().onPause();
    }



}
