/*
 * Checks which analytics events the SDK hands to Adjust, AppsFlyer, Facebook and Firebase for
 * install, role events, login, register and payment. It also checks the push-token and
 * deferred-deeplink callbacks. Each platform class keeps a static list of what it received, and
 * setUp empties all four before every test. Helpers reduce those lists to event names or Adjust
 * tokens, so each test compares one ordered list per platform.
 */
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
import com.aq.sdk.model.PayInfo;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.analytics.FirebaseAnalytics;

import harness.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataEventsTest {

    @Before
    public void setUp() {
        // Statics outlive a test in the sandbox, so without this the previous test's install and
        // login events would lead every expected list.
        Adjust.events.clear();
        AppsFlyerLib.getInstance().events.clear();
        AppEventsLogger.events.clear();
        firebase().clear();
    }

    /**
     * Each Firebase event is an Object array whose first element is the event name, which is what
     * names() reads.
     */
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
        Game.start();
        Game.init();
        assertEquals("localadjusttoken", Adjust.config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        assertEquals("localappsflyerkey", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().started);
        // After init, only the install event has reached AppsFlyer and Facebook.
        assertEquals(List.of("install"), names(AppsFlyerLib.getInstance().events));
        assertEquals(List.of("Install"), names(AppEventsLogger.events));
    }

    @Test
    public void gameEventsReachAllFourButNotWithoutARole() throws Exception {
        Game.start();
        Game.init();
        Game.call("setEvent", role("r1", 101, "level_up"));
        Game.call("setEvent", role("r1", 1001, ""));
        Game.call("setEvent", role("", 1001, "no_role"));
        // The two role events give three Adjust tokens, while the event with an empty roleId adds
        // nothing on any platform.
        assertEquals(List.of("crt001", "lvl001", "tut001"), adjustTokens());
        // Adjust events carry the role id as a partner parameter.
        assertEquals("r1", Adjust.events.get(0).partnerParameters.get("roleId"));
        assertEquals(List.of("install", "create_user", "level_up", "af_tutorial_completion"),
                names(AppsFlyerLib.getInstance().events));
        assertEquals(List.of("Install", "create_user", "level_up", "fb_mobile_tutorial_completion"),
                names(AppEventsLogger.events));
        assertEquals(List.of("create_user", "level_up", "tutorial_complete"), names(firebase()));
    }

    private static String role(String roleId, int type, String eventName) {
        return "{\"roleId\":\"" + roleId + "\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"zoneId\":1,"
                + "\"zoneName\":\"\",\"serverId\":1,\"serverName\":\"S1\",\"roleCreateTime\":\"\","
                + "\"eventName\":\"" + eventName + "\",\"type\":" + type + "}";
    }

    @Test
    public void loginRegisterAndPayResultsAreReported() throws Exception {
        Game.start();
        Game.init();
        Game.login();
        String uid = AbSdkImpl.getInstance().getUserId();
        PayInfo pay = new PayInfo();
        pay.setCpPrice(650);
        pay.setCurrency("USD");
        pay.setSdkOrderId("o1");
        AbSdkImpl.getInstance().onPaySuccess(pay);
        AbSdkImpl.getInstance().onPayFail(pay, "cancelled");

        // Index 1 is log001, the login event that carries the user id; index 3, tim001, is the
        // event checked for revenue below.
        assertEquals(List.of("reg001", "log001", "pur001", "tim001", "can001"), adjustTokens());
        assertEquals(uid, Adjust.events.get(1).partnerParameters.get("userId"));
        AdjustEvent purchase = Adjust.events.get(3);
        // The price is set in cents: 650 / 100 = 6.5.
        assertEquals(6.5, purchase.revenue, 1e-9);
        assertEquals("USD", purchase.currency);
        assertEquals("o1", purchase.orderId);
        assertEquals(uid, purchase.partnerParameters.get("userId"));
        assertEquals(List.of("install", "af_complete_registration", "af_login", "af_purchase", "purchase_canceled"),
                names(AppsFlyerLib.getInstance().events));
        // Facebook gets no event for the failed payment and Firebase no purchase event, so their
        // lists are shorter than AppsFlyer's.
        assertEquals(List.of("Install", "fb_mobile_complete_registration", "Login", "fb_mobile_purchase"),
                names(AppEventsLogger.events));
        assertEquals(List.of("complete_registration", "login", "purchase_canceled"), names(firebase()));
    }

    @Test
    public void newPushTokenReachesTheGamesListener() {
        Game.start();
        List<String> tokens = new ArrayList<>();
        AbMixSdk.getInstance().setFirebaseTokenListener(tokens::add);
        // Creating the service through Robolectric and calling onNewToken delivers a fresh token
        // as the system would.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-token-1");
        assertEquals(List.of("push-token-1"), tokens);
    }

    @Test
    public void deferredAppLinkReachesTheGamesDeeplinkCallback() throws Exception {
        // The link is set before start so that init reads it; the finally clears the static so
        // later tests see none.
        AppLinkData.deferredAppLink = "https://game.example/invite/friend42";
        List<String> links = new ArrayList<>();
        try {
            Game.start();
            AbMixSdk.getInstance().setDeeplinkCallback(links::add);
            Game.init();
        } finally {
            AppLinkData.deferredAppLink = null;
        }
        // Only the last path segment of the link reaches the callback.
        assertEquals(List.of("friend42"), links);
    }
}
