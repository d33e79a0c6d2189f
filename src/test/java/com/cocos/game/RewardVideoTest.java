package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.ad.factory.AdStrategyFactory;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import harness.Backend;
import harness.Game;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        Game.reset("com.aq.sdk.ad.UniversalAdApi", "com.aq.sdk.ad.internal.RewardVideoManager",
                "com.ironsource.mediationsdk.IronSource", "com.aq.sdk.data.UniversalDataApi",
                "com.aq.sdk.data.manager.DataManager", "com.aq.sdk.data.factory.DataStrategyFactory",
                "com.aq.sdk.base.analytics.AnalyticsDataApi", "com.aq.sdk.base.analytics.database.DbEventDaoDbImpl");
        Field ads = AdStrategyFactory.class.getDeclaredField("sUniversalAds");
        ads.setAccessible(true);
        ((Map<?, ?>) ads.get(null)).clear();
    }

    /** The game starts, the SDK inits (terms accepted) and the game sets its reward video callback. */
    private void startWithCallback() throws Exception {
        Game.start();
        Game.event("initSdk", "");
        Game.await();
        Game.tap("bt_enter_game");
        Game.await();
        AbMixSdk.getInstance().setRewardVideoCallback(new IAdvertisementCallBack() {
            @Override
            public void onLoadSuccess() {
                calls.add("load");
            }

            @Override
            public void onLoadFail(String msg, String code) {
                calls.add("fail " + code);
            }

            @Override
            public void onShowAd() {
                calls.add("show");
            }

            @Override
            public void onCloseAd() {
                calls.add("close");
            }

            @Override
            public void onReward() {
                calls.add("reward");
            }
        });
    }

    @Test
    public void preloadThenShowRewardsAndLoadsAgain() throws Exception {
        startWithCallback();
        assertFalse(AbMixSdk.getInstance().isRewardVideoReady());
        AbMixSdk.getInstance().loadRewardVideo();
        Game.settle();
        assertEquals("local1001", IronSource.appKey);
        assertTrue(AbMixSdk.getInstance().isRewardVideoReady());
        AbMixSdk.getInstance().showRewardVideo();
        // the impression and reward events are saved and uploaded on the SDK's low-priority thread
        CountDownLatch saved = new CountDownLatch(1);
        ThreadManager.getMinPriority().execute(saved::countDown);
        Backend.until(() -> saved.getCount() == 0);
        Game.await();
        assertEquals(List.of("load", "show", "reward", "close", "load"), calls);
        assertTrue(AbMixSdk.getInstance().isRewardVideoReady());
        assertEquals(1, IronSource.inits);
        List<Object[]> firebase = FirebaseAnalytics.getInstance(null).events;
        assertEquals("custz_ad_impression", firebase.get(firebase.size() - 1)[0]);

        int resumed = IronSource.resumed;
        int paused = IronSource.paused;
        Game.controller.pause().resume();
        assertEquals(paused + 1, IronSource.paused);
        assertEquals(resumed + 1, IronSource.resumed);
    }
}
