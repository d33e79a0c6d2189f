// Stand-in for the IronSource (LevelPlay) SDK: the rewarded video loads at once after init and after each
// show; a show calls opened, rewarded and closed in order. Nothing is sent anywhere.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    public static String appKey;
    public static int resumed;
    public static int paused;
    public static LevelPlayRewardedVideoListener listener;
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static boolean available;

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) {
        listener = l;
    }

    public static void addImpressionDataListener(ImpressionDataListener l) {
        impressionListeners.add(l);
    }

    /**
     * This and the next two setters ignore their argument, unlike the real SDK.
     */
    public static void setAdaptersDebug(boolean debug) {
    }

    public static void setLogListener(LogListener l) {
    }

    public static void setConsent(boolean c) {
    }

    /**
     * The ad counts as loaded before init returns, with no network load as in the real SDK.
     */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
        System.out.println("[IronSource] init " + key);
        available = true;
        if (listener != null) {
            listener.onAdAvailable(new AdInfo());
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    /**
     * Every callback runs before this call returns, where the real SDK reports them as the ad
     * plays.
     */
    public static void showRewardedVideo(Activity activity) {
        AdInfo adInfo = new AdInfo();
        if (!available) {
            listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo);
            return;
        }
        available = false;
        Placement placement = new Placement("DefaultRewardedVideo", "Reward", 1);
        System.out.println("[IronSource] show " + placement);
        listener.onAdOpened(adInfo);
        for (ImpressionDataListener l : impressionListeners) {
            l.onImpressionSuccess(new ImpressionData(placement, appKey));
        }
        listener.onAdRewarded(placement, adInfo);
        // the next ad is loaded at once, so it is available when the game reloads on close
        available = true;
        listener.onAdClosed(adInfo);
        listener.onAdAvailable(new AdInfo());
    }

    public static void onResume(Activity activity) {
        resumed++;
    }

    public static void onPause(Activity activity) {
        paused++;
    }
}
