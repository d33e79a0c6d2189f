/*
 * Tests the rewarded-video path through the game bridge with IronSource: preload at init, the
 * callback order of a show, the impression and click analytics, the reload after a show, lifecycle
 * forwarding and the case with ads off. startAndInit sets the ad flag before init and clears the
 * sent events, so only ad messages remain. adLoads counts the ad plugin's "load" log lines.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.ad.internal.RewardVideoManager;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import harness.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /** The game starts and the SDK inits (terms accepted), with ads on or off. */
    private static void startAndInit(String supportAcd) throws Exception {
        Game.start();
        // The flag is set before init so that init sees it when deciding whether to set up and
        // preload the ad.
        Game.config("supportAcd", supportAcd);
        Game.init();
        Game.sent().clear();
    }

    @Test
    public void adPreloadsAtInitThenShowRewardsAndLoadsAgain() throws Exception {
        startAndInit("1");
        // The IronSource app key comes from the SDK config.
        assertEquals("local1001", IronSource.appKey);
        assertEquals(Boolean.TRUE, Game.call("isPreloadAd", null));
        long loads = adLoads();
        Game.event("showAd", "");
        Game.await();
        // A show sends three messages in this order: show, reward, close.
        assertEquals(List.of("OnAdCallback onShowAd", "OnShowAdCallback onReward", "OnAdCallback onCloseAd"),
                Game.sent());
        assertEquals(Boolean.TRUE, Game.call("isPreloadAd", null));
        // The plugin starts exactly one new load after the show, so an ad is ready again.
        assertEquals(loads + 1, adLoads());
        List<Object[]> firebase = FirebaseAnalytics.getInstance(null).events;
        assertEquals("custz_ad_impression", firebase.get(firebase.size() - 1)[0]);
        // the player taps the ad: IronSource reports the click
        IronSource.listener.onAdClicked(new Placement("DefaultRewardedVideo", "Reward", 1), new AdInfo());
        assertEquals("custz_ad_click", firebase.get(firebase.size() - 1)[0]);

        int resumed = IronSource.resumed;
        int paused = IronSource.paused;
        // Pausing and resuming the game's activity must reach IronSource once each.
        Game.controller.pause().resume();
        assertEquals(paused + 1, IronSource.paused);
        assertEquals(resumed + 1, IronSource.resumed);
    }

    @Test
    public void showThatTheSdkFailsReachesTheGamesCallback() throws Exception {
        startAndInit("1");
        List<String> fails = new ArrayList<>();
        AbMixSdk.getInstance().setRewardVideoCallback(new IAdvertisementCallBack() {
            public void onLoadSuccess() { }
            public void onLoadFail(String errorMsg, String errorCode) { fails.add(errorCode + " " + errorMsg); }
            public void onShowAd() { }
            public void onCloseAd() { }
            public void onReward() { }
        });
        // A show failure from IronSource reaches the game's callback as onLoadFail, with code and
        // message joined by a space here.
        IronSource.listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), new AdInfo());
        assertEquals(List.of("509 No ads to show"), fails);
    }

    /** Loads that the ad plugin started (IronSource itself makes the next ad available after a show). */
    private static long adLoads() {
        return ShadowLog.getLogsForTag("IronsourceRewardVideoAd").stream().filter(l -> l.msg.equals("load")).count();
    }

    @Test
    public void withAdsOffNothingLoadsAndShowAdSendsNothing() throws Exception {
        startAndInit("0");
        // With ads off, even an explicit preload leaves nothing ready, and showAd sends no
        // message.
        Game.call("preloadAd", null);
        assertEquals(Boolean.FALSE, Game.call("isPreloadAd", null));
        Game.event("showAd", "");
        assertTrue(Game.sent().isEmpty());
        assertFalse(RewardVideoManager.getInstance().isAdReady());
    }
}
