package com.aq.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.plug.AppEvents;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.analytics.FirebaseAnalytics;

import harness.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void loginRegisterAndPayResultsAreReported() throws Exception {
        startAndInit();
        AbSdkImpl.getInstance().onLoginSuccess(new AbLoginResult("u1", "t1", "1001", "1"));
        // a new user: the account module reports the registration
        AppEvents.getInstance().register("u1");
        PayInfo pay = new PayInfo();
        pay.setCpPrice(650);
        pay.setCurrency("USD");
        pay.setSdkOrderId("o1");
        AbSdkImpl.getInstance().onPaySuccess(pay);
        AbSdkImpl.getInstance().onPayFail(pay, "cancelled");

        assertEquals(List.of("log001", "reg001", "pur001", "tim001", "can001"), adjustTokens());
        assertEquals("u1", Adjust.events.get(0).partnerParameters.get("userId"));
        AdjustEvent purchase = Adjust.events.get(3);
        assertEquals(6.5, purchase.revenue, 1e-9);
        assertEquals("USD", purchase.currency);
        assertEquals("o1", purchase.orderId);
        assertEquals("u1", purchase.partnerParameters.get("userId"));
        assertEquals(List.of("install", "af_login", "af_complete_registration", "af_purchase", "purchase_canceled"),
                names(AppsFlyerLib.getInstance().events));
        assertEquals(List.of("Install", "Login", "fb_mobile_complete_registration", "fb_mobile_purchase"),
                names(AppEventsLogger.events));
        assertEquals(List.of("login", "complete_registration", "purchase_canceled"), names(firebase()));
    }

    @Test
    public void newPushTokenReachesTheGamesListener() {
        Game.start();
        List<String> tokens = new ArrayList<>();
        AbMixSdk.getInstance().setFirebaseTokenListener(tokens::add);
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-token-1");
        assertEquals(List.of("push-token-1"), tokens);
    }

    @Test
    public void deferredAppLinkReachesTheGamesDeeplinkCallback() throws Exception {
        AppLinkData.deferredAppLink = "https://game.example/invite/friend42";
        List<String> links = new ArrayList<>();
        try {
            Game.start();
            AbMixSdk.getInstance().setDeeplinkCallback(links::add);
            Game.event("initSdk", "");
            Game.await();
            Game.tap("bt_enter_game");
            Game.await();
        } finally {
            AppLinkData.deferredAppLink = null;
        }
        assertEquals(List.of("friend42"), links);
    }
}
