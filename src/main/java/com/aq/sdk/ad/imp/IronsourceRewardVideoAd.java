/*
 * Reward-video plugin over the ironSource LevelPlay SDK, created with an Activity, its AdData and
 * the shared callback. initAd only reads the appKey. The first loadAd registers listeners and
 * initialises the SDK, and the first availability event reports success. Later loadAd calls poll
 * IronSource, reporting success at once or re-polling on a main-thread Handler with growing delays
 * for up to six attempts. SDK events become the inherited show, fail, reward and close
 * notifications plus analytics and AppEvents reports, and readiness is read live from IronSource.
 */
package com.aq.sdk.ad.imp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.aq.sdk.ad.adapter.UniversalAdAdapter;
import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.constants.AdPlatform;
import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.plug.AppEvents;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronsourceRewardVideoAd extends UniversalAdAdapter {

    private static final String TAG = IronsourceRewardVideoAd.class.getSimpleName();
    private Activity mContext;
    private AdData mData;
    private String appKey;
    /**
     * True until the first onAdAvailable; only that first event reports success, later
     * availability is found by polling in loadIronSource.
     */
    private boolean firstLoad = true;
    /**
     * Set before the appKey check, so after the first loadAd every later call goes to polling
     * whether or not initialisation ran.
     */
    private boolean mInit;
    /**
     * Retry attempts since the last loadAd; reset there and advanced in reload.
     */
    private int reloadTime = 0;
    private final int maxReloadTime = 6;
    /**
     * Main-looper handler, so re-polls run on the UI thread; loadAd clears it so only one retry
     * chain is pending.
     */
    Handler reloadHandler = new Handler(Looper.getMainLooper());
    private boolean loadSuccess;


    public IronsourceRewardVideoAd(Activity context, AdData data, UniversalAdCallback callback) {
        super(callback);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public void initAd() {
        // Throws if mData.param is null; a missing key leaves appKey null, which initIronSource
        // then rejects with a log.
        appKey = mData.param.get("appKey");
    }

    private void initIronSource() {
        mInit = true;
        if (appKey == null) {
            LogUtil.iT(TAG, "广告参数配置有误，拓展参数缺失appKey");
            return;
        }

        // Listeners are attached before init so availability and impression events raised during
        // initialisation are received.
        IronSource.setLevelPlayRewardedVideoListener(mLevelPlayRewardedVideoListener);
        IronSource.addImpressionDataListener(mImpressionListener);
        // Adapter debugging, integration validation and SDK log forwarding happen only in test
        // mode.
        if (AbSdkImpl.getInstance().isTest()) {
            IronSource.setAdaptersDebug(true);
            IntegrationHelper.validateIntegration(mContext);
            IronSource.setLogListener(mLogListener);
        }
        IronSource.setConsent(true);
        // Initialises for rewarded video only; the first availability after this arrives through
        // onAdAvailable rather than polling.
        IronSource.init(mContext, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);

    }


    @Override
    public void loadAd() {
        LogUtil.iT(TAG, "load");
        // Cancels any pending re-poll and resets the counter, so each loadAd starts a fresh
        // schedule of at most six retries.
        reloadHandler.removeCallbacksAndMessages(null);
        reloadTime = 0;
        if (!mInit) {
            initIronSource();
        } else {
            loadIronSource();
        }
    }

    private void loadIronSource() {
        LogUtil.iT(TAG, "load RewardIronsource");
        // An ad already available reports success at once without scheduling anything.
        if (IronSource.isRewardedVideoAvailable()) {
            LogUtil.iT(TAG, "load 广告已经准备好");
            loadSuccess();
        } else {
            //广告没有准备好，按递增的间隔定时重新检查
            LogUtil.iT(TAG, "load 广告没有准备好reload()");
            this.reload();
        }
    }

    @Override
    public void showAd() {
        LogUtil.iT(TAG, "showAd");
        IronSource.showRewardedVideo(mContext);
    }

    private void reload() {
        // 重试间隔（分钟），随重试次数递增

        float time = 0;
        // Incremented before the switch, so the first retry uses case 1.
        this.reloadTime++;
        // Delays in minutes are 0.2, 1, 2, 3, 5 and 10 for attempts 1 to 6, so the first re-poll
        // comes after 0.2 × 60 × 1000 = 12000 ms and all six span 21.2 minutes; the default of 8
        // is only chosen from attempt 7, which is never scheduled.
        switch (reloadTime) {
            case 1:
                time = 0.2f;
                break;
            case 2:
                time = 1;
                break;
            case 3:
                time = 2;
                break;
            case 4:
                time = 3;
                break;
            case 5:
                time = 5;
                break;
            case 6:
                time = 10;
                break;
            default:
                time = 8;
                break;
        }
        LogUtil.iT(TAG, "reloadTime:" + reloadTime);
        // The seventh call only logs, ending the chain until the next loadAd.
        if (reloadTime <= maxReloadTime) {
            reloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadIronSource();
                }
            }, (long) (time * 60 * 1000));
        } else {
            LogUtil.iT(TAG, "重新加载次数达上限，停止加载");
        }
    }

    @Override
    public boolean isAdReady() {
        LogUtil.iT(TAG, "isReady:" + loadSuccess);
        // Answers from the SDK's live availability, not from the loadSuccess field that is only
        // logged.
        if (IronSource.isRewardedVideoAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        LogUtil.iT(TAG, "onResume");
        IronSource.onResume(mContext);
    }

    @Override
    public void onPause() {
        LogUtil.iT(TAG, "onPause");
        IronSource.onPause(mContext);
    }


    ImpressionDataListener mImpressionListener = new ImpressionDataListener() {
        @Override
        public void onImpressionSuccess(ImpressionData impressionData) {
            LogUtil.iT(TAG, "onImpressionSuccess:" + impressionData.getAllData());
            // Each impression's data is forwarded to IronsourceUtil under event id 540.
            IronsourceUtil.submitEvent(540, impressionData);
        }
    };

    LogListener mLogListener = new LogListener() {
        @Override
        public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int logLevel) {
            //接收并显示测试边界检查程序日志。
            LogUtil.iT(TAG, "onLog:ironSourceTag:" + ironSourceTag + ", s:" + message + ",i:" + logLevel);
        }
    };


    LevelPlayRewardedVideoListener mLevelPlayRewardedVideoListener = new LevelPlayRewardedVideoListener() {

        @Override
        public void onAdAvailable(AdInfo adInfo) {
            //在收到广告可用时调用
            LogUtil.iT(TAG, "有可用的广告:" + adInfo);
            // Only the first availability after init reports success; later ones just log.
            if (firstLoad) {
                firstLoad = false;
                loadSuccess();
            }
        }

        @Override
        public void onAdUnavailable() {
            //当用户进入激励视频广告，但没有可以显示的广告则调用
            LogUtil.iT(TAG, "没有广告可展示:");
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            //在显示激励视频广告时调用。
            LogUtil.iT(TAG, "开始播放广告:" + adInfo);
            // The inherited show notification goes first, then the impression is reported to
            // AppEvents under the platform name with no extra data.
            onShow();
            AppEvents.getInstance().onImpression(AdPlatform.ICRONSOURCE.getPlatformName(), null);
        }

        // Reported as an analytics event, and to the universal callback as a failure.
        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            //当RewardedVideo广告显示失败时调用。您将收到有关错误的IronSourceError对象。
            //返回的AdInfo对象包含有关当前广告商的信息。
            //在广告返回可用之前，SDK将无法向广告单元展示广告。
            LogUtil.iT(TAG, "激励视频广告未能展示 ironSourceError:" + ironSourceError + "，adInfo：" + adInfo);
            // A null error skips both the analytics event and onFail, so the callback hears
            // nothing about that failure.
            if (ironSourceError != null) {
                int errorCode = ironSourceError.getErrorCode();
                // The same message and code string go to both the analytics event and the failure
                // callback.
                IronsourceUtil.submitLoadFailEvent(ironSourceError.getErrorMessage(), errorCode + "");
                onFail(ironSourceError.getErrorMessage(), errorCode + "");
            }
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            //当广告被点击时调用回调函数
            LogUtil.iT(TAG, "点击广告 placement:" + placement + "，adInfo:" + adInfo);
            AppEvents.getInstance().onAdClick(AdPlatform.ICRONSOURCE.getPlatformName());
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            LogUtil.iT(TAG, "获得奖励 placement:" + placement + "，adInfo：" + adInfo);
            // The reward notification is sent before analytics event 543 is submitted.
            onReward();
            AnalyticsDataApi.submitEvent(543);
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            //当用户关闭广告时调用
            LogUtil.iT(TAG, "广告关闭:" + adInfo);
            // Reported through the close notification inherited from UniversalAdAdapter.
            onClose();
        }
    };

}
