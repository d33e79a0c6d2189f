/*
 * Exercises AbSdkImpl through the game bridge: the first-run notification permission, debug-mode
 * login and pay dialogs, role events and their uploads, crash reporting and the support queries.
 * The harness class Game starts the activity, sends bridge events, taps views and runs the main
 * looper, and Backend reads what reached the local server. Setting cpDebug to 1 turns login and
 * pay into dialogs whose buttons decide the answer.
 */
package com.aq.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.plug.AppCrash;
import com.aq.sdk.plug.AppUser;
import com.cocos.game.AppActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer;
import harness.Backend;
import harness.Game;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbSdkImplTest {
    /**
     * A pay request in the form the script sends; the string-price case rewrites only the price,
     * because "600" appears nowhere else in this text.
     */
    private static final String PAY = "{\"id\":\"gem1\",\"price\":600,\"currency\":\"USD\",\"productName\":\"60 gems\","
            + "\"sId\":\"1\",\"roleId\":\"r1\",\"extra\":\"x\",\"payback\":\"\",\"sdkParam\":\"\",\"sdkOrderId\":\"o1\"}";

    @BeforeClass
    public static void androidRuntimeHandler() {
        // Android's runtime always has a default handler, which AppCrash keeps as its fallback
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
        });
    }

    @Test
    public void firstInitAsksForTheNotificationPermission() throws Exception {
        AppActivity activity = Game.start();
        Game.init();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void debugLoginGivesUidAndTokenAndStoresThem() throws Exception {
        Game.start();
        Game.config("cpDebug", "1");
        Game.init();
        Game.event("login", "");
        // In debug mode, button1 on the login dialog confirms; the reply needs background work, so
        // await runs before OnLoginCallback is read.
        Game.tap("button1");
        Game.await();
        JSONObject login = new JSONObject(Game.lastSent("OnLoginCallback"));
        assertFalse(login.getString("token").isEmpty());
        // The uid and token sent to the script must match what AbSdkImpl stores.
        assertEquals(login.getString("uid"), AbSdkImpl.getInstance().getUserId());
        assertEquals(login.getString("token"), AbSdkImpl.getInstance().getToken());
    }

    @Test
    public void debugPayAnswersOneOrTheFailureMessage() throws Exception {
        Game.start();
        Game.config("cpDebug", "1");
        Game.init();
        Game.event("pay", PAY);
        // button1 answers "1" and button2 answers "cancel" at once; await between requests lets
        // the previous dialog finish before the next event.
        Game.tap("button1");
        assertEquals("1", Game.lastSent("OnPayCallback"));
        Game.await();
        Game.event("pay", PAY);
        Game.tap("button2");
        assertEquals("cancel", Game.lastSent("OnPayCallback"));
        Game.await();
        // a price given as a string
        Game.event("pay", PAY.replace("600", "\"600\""));
        Game.tap("button1");
        assertEquals("1", Game.lastSent("OnPayCallback"));
    }

    @Test
    public void setEventKeepsTheRoleAndSendsTheFunnelEvents() throws Exception {
        Game.start();
        Game.init();
        // roleCreateTime is a number here, while the other role events in these tests send it as a
        // string.
        String event = "{\"type\":315,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"zoneId\":1,"
                + "\"zoneName\":\"z\",\"serverId\":2,\"serverName\":\"s\",\"roleCreateTime\":1700000000,\"eventName\":\"\"}";
        Game.call("setEvent", event);
        Game.await();
        // The role data is kept in AppUser, and type 315 is uploaded under its own id because it
        // is outside the custom range.
        assertEquals("Ann", AppUser.getInstance().getExtraData().getRoleName());
        assertNotNull(Backend.event(315));
        // a custom type (20 to 99) goes up as sefSdkAppId (7 in the SDK config) * 100 + type
        Game.call("setEvent", event.replace("315", "42"));
        Game.await();
        assertNotNull(Backend.event(742));
        // zone and server given as strings
        Game.call("setEvent", event.replace("\"zoneId\":1", "\"zoneId\":\"5\"").replace("\"serverId\":2", "\"serverId\":\"6\""));
        // Zone and server ids given as strings are parsed to ints, so "5" becomes 5 and "6"
        // becomes 6.
        assertEquals(5, AppUser.getInstance().getExtraData().getZoneId());
        assertEquals(6, AppUser.getInstance().getExtraData().getServerId());
    }

    @Test
    public void gameReportAndCrashAreUploaded() throws Exception {
        AppActivity activity = Game.start();
        // The game's own crash text is uploaded first, so the count below is taken after it, and
        // the crash must add exactly one more report.
        AbMixSdk.getInstance().cpSaveCrashInfo(activity, new JSONObject().put("content", "lua stack"));
        Game.await();
        int uploads = BackendServer.received("/api/log/reportError").size();
        // a main-thread crash: the runtime hands it to the default handler on the main thread
        assertThrows(Game.Exit.class, () -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        assertEquals(uploads + 1, BackendServer.received("/api/log/reportError").size());
        // The stored crash message is cleared once it has been uploaded.
        assertNull("nothing is left for the next start", AppCrash.getInstance().getErrorMsg());
        List<JsonObject> reports = BackendServer.received("/api/log/reportError");
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray("list");
        // The second-to-last report holds the game's text, and the last one ends with the Java
        // crash.
        assertEquals("lua stack", reports.get(reports.size() - 2).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("content").getAsString());
        assertEquals("java.lang.IllegalStateException", last.get(last.size() - 1).getAsJsonObject()
                .get("exceptionClassName").getAsString());
        // exitStatus holds the status that was passed to the trapped System.exit.
        assertEquals(Integer.valueOf(0), Game.exitStatus);
    }

    @Test
    public void supportQueriesAnswerFromConfigAndPlugins() throws Exception {
        Game.start();
        // Each query is answered when it is called: supportLogout turns true as soon as cpDebug is
        // set, with no new start or init.
        assertEquals(1, Game.call("getChannelId", null));
        assertEquals(false, Game.call("supportLogout", null));
        assertEquals(false, Game.call("supportAd", null));
        Game.config("cpDebug", "1");
        assertEquals(true, Game.call("supportLogout", null));
    }
}
