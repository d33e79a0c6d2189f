/*
 * Bridges the host SDK's reward-video adapter to the UniversalAdApi singleton. On construction it
 * registers a callback that turns UniversalAdApi's load, fail, reward, show and close events into
 * the base adapter's notifications. It also hooks AbSdkImpl's activity callback so start, resume
 * and pause reach the ad layer. Load, show and readiness calls then delegate to UniversalAdApi,
 * and load passes the Activity stored at construction.
 */
package com.aq.sdk.ad;

import android.app.Activity;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.adapter.BasePluginAdvertisementAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;

public class AppAdAll extends BasePluginAdvertisementAdapter {

    private static final String TAG = AppAdAll.class.getSimpleName();
    /**
     * Activity kept only to pass into loadRewardVideo; the adapter never replaces it.
     */
    private final Activity context;

    public AppAdAll(Activity context) {
        this.context = context;
        // Both hooks are installed before any load can be requested on this instance, so events
        // from the first load already have a receiver.
        setAdCallback();
        setActivityCallBack();
    }

    private void setActivityCallBack() {
        // Only start, resume and pause are forwarded to the ad layer.
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onStart() {
                UniversalAdApi.getInstance().onStart();
            }

            @Override
            public void onResume() {
                UniversalAdApi.getInstance().onResume();
            }

            @Override
            public void onPause() {
                UniversalAdApi.getInstance().onPause();
            }
        });
    }

    public void setAdCallback() {
        // Each UniversalAdApi event maps one-to-one to a base-adapter notification; onShow maps to
        // onShowAd.
        UniversalAdApi.getInstance().setRewardVideoCallback(new UniversalAdCallback() {
                @Override
                public void loadSuccess() {
                    onAcdLoadSuccess();
                }

                @Override
                public void onFail(String errorMsg, String errorCode) {
                    onAcdLoadFail(errorMsg, errorCode);
                }

                @Override
                public void onReward() {
                    onAcdReward();
                }

                @Override
                public void onShow() {
                    onShowAd();
                }

                @Override
                public void onClose() {
                    onAcdClose();
                }
            });
    }

    @Override
    public void loadRewardVideo() {
        LogUtil.iT(TAG, "loadRewardVideo:");
        // Uses the Activity given to the constructor, not one supplied per call.
        UniversalAdApi.getInstance().loadRewardVideo(context);
    }

    @Override
    public void showRewardVideo() {
        UniversalAdApi.getInstance().showRewardVideo();
    }

    @Override
    public boolean isRewardVideoReady() {
        return UniversalAdApi.getInstance().isRewardVideoReady();
    }
}
