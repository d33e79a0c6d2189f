package com.aq.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.plug.AppUser;
import com.cocos.game.AppActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer;
import harness.Game;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbSdkImplTest {
    private static final String PAY = "{\"id\":\"gem1\",\"price\":600,\"currency\":\"USD\",\"productName\":\"60 gems\","
            + "\"sId\":\"1\",\"roleId\":\"r1\",\"extra\":\"x\",\"payback\":\"\",\"sdkParam\":\"\",\"sdkOrderId\":\"o1\"}";

    @BeforeClass
    public static void androidRuntimeHandler() {
        // Android's runtime always has a default handler, which AppCrash keeps as its fallback
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
        });
    }

    @Test
    public void debugLoginGivesUidAndTokenAndStoresThem() throws Exception {
        Game.start();
        Game.config("cpDebug", "1");
        Game.init();
        Game.event("login", "");
        Game.tap("button1");
        Game.await();
        JSONObject login = new JSONObject(Game.lastSent("OnLoginCallback"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals(login.getString("uid"), AbSdkImpl.getInstance().getUserId());
        assertEquals(login.getString("token"), AbSdkImpl.getInstance().getToken());
    }

    @Test
    public void debugPayAnswersOneOrTheFailureMessage() throws Exception {
        Game.start();
        Game.config("cpDebug", "1");
        Game.init();
        Game.event("pay", PAY);
        Game.tap("button1");
        assertEquals("1", Game.lastSent("OnPayCallback"));
        Game.await();
        Game.event("pay", PAY);
        Game.tap("button2");
        assertEquals("cancel", Game.lastSent("OnPayCallback"));
    }

    @Test
    public void setEventKeepsTheRoleAndSendsTheFunnelEvent() throws Exception {
        Game.start();
        Game.init();
        Game.call("setEvent", "{\"type\":315,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"zoneId\":1,"
                + "\"zoneName\":\"z\",\"serverId\":2,\"serverName\":\"s\",\"roleCreateTime\":1700000000,\"eventName\":\"\"}");
        Game.await();
        assertEquals("Ann", AppUser.getInstance().getExtraData().getRoleName());
        assertTrue(BackendServer.received("/api/log/reportEvent").toString().contains("\\\"eventId\\\":315,"));
    }

    @Test
    public void gameReportAndCrashAreUploaded() throws Exception {
        AppActivity activity = Game.start();
        AbMixSdk.getInstance().cpSaveCrashInfo(activity, new JSONObject().put("content", "lua stack"));
        Game.await();
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        crash.join();
        Game.await();
        List<JsonObject> reports = BackendServer.received("/api/log/reportError");
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray("list");
        assertEquals("lua stack", reports.get(reports.size() - 2).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("content").getAsString());
        assertEquals("java.lang.IllegalStateException", last.get(last.size() - 1).getAsJsonObject()
                .get("exceptionClassName").getAsString());
        assertEquals(Integer.valueOf(0), Game.exitStatus);
    }

    @Test
    public void supportQueriesAnswerFromConfigAndPlugins() throws Exception {
        Game.start();
        assertEquals(1, Game.call("getChannelId", null));
        assertEquals(false, Game.call("supportLogout", null));
        assertEquals(false, Game.call("supportAd", null));
        Game.config("cpDebug", "1");
        assertEquals(true, Game.call("supportLogout", null));
    }
}
