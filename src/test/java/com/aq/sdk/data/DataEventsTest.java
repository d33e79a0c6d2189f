package com.aq.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import harness.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataEventsTest {

    @Before
    public void setUp() {
        Adjust.events.clear();
        AppsFlyerLib.getInstance().events.clear();
        AppEventsLogger.events.clear();
        firebase().clear();
    }

    @After
    public void tearDown() throws Exception {
        Game.reset("com.aq.sdk.data.UniversalDataApi", "com.aq.sdk.data.manager.DataManager",
                "com.aq.sdk.data.factory.DataStrategyFactory");
    }

    /** The game starts and the SDK inits (terms accepted). */
    private static void startAndInit() throws Exception {
        Game.start();
        Game.event("initSdk", "");
        Game.await();
        Game.tap("bt_enter_game");
        Game.await();
    }

    private static List<Object[]> firebase() {
        return FirebaseAnalytics.getInstance(null).events;
    }

    private static List<String> names(List<Object[]> events) {
        List<String> names = new ArrayList<>();
        for (Object[] e : events) {
            names.add((String) e[0]);
        }
        return names;
    }

    private static List<String> adjustTokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent e : Adjust.events) {
            tokens.add(e.eventToken);
        }
        return tokens;
    }

    @Test
    public void appStartSetsUpAdjustAndAppsFlyerThenInitSendsInstall() throws Exception {
        startAndInit();
        assertEquals("localadjusttoken", Adjust.config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        assertEquals("localappsflyerkey", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().started);
        assertEquals(List.of("install"), names(AppsFlyerLib.getInstance().events));
        assertEquals(List.of("Install"), names(AppEventsLogger.events));
    }
}
