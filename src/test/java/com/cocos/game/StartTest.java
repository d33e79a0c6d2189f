/*
 * Covers the game's start and its basic bridge calls: the launcher start under GameApplication,
 * lifecycle forwarding to the SDK's activity callback, debug init answering twice, getInfo
 * filtering keys, and the exit flow that ends in a trapped System.exit.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;

import harness.Game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRegistersBridgeEventsAndForwardsLifecycle() {
        Game.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        List<String> calls = new ArrayList<>();
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        });
        // Pause and then resume on the activity controller must reach the callback in that order.
        Game.controller.pause().resume();
        assertEquals(List.of("pause", "resume"), calls);
    }

    @Test
    public void initSdkInDebugModeSucceedsAndAnswersAgainAtOnce() throws Exception {
        Game.start();
        Game.config("cpDebug", "1");
        Game.init();
        assertEquals("isInit", Game.lastSent("OnInitSdkCallback"));
        Game.sent().clear();
        // A second initSdk after success answers at once with isInit, without another await or
        // terms screen.
        Game.event("initSdk", "");
        assertEquals(List.of("OnInitSdkCallback isInit"), Game.sent());
    }

    @Test
    public void getInfoGivesTheAskedKeysOnly() throws Exception {
        Game.start();
        Game.event("getInfo", "deviceId,language,notchScreen,unknown");
        JSONObject info = new JSONObject(Game.lastSent("OnGetInfoCallback"));
        // Of the four keys asked for, "unknown" is dropped, which leaves three; notchScreen is an
        // object whose top is "0" on this device.
        assertEquals(3, info.length());
        assertEquals("0", info.getJSONObject("notchScreen").getString("top"));
        assertTrue(info.has("deviceId") && info.has("language"));
    }

    @Test
    public void exitShowsTheGameExitThenClickExitEndsTheProcess() throws Exception {
        Game.start();
        Game.call("exit", null);
        assertEquals("", Game.lastSent("OnShowExitCallback"));
        // clickExit ends in System.exit(0), which the harness traps, and the activity is left
        // finishing.
        Game.call("clickExit", null);
        assertEquals(Integer.valueOf(0), Game.exitStatus);
        assertTrue(Game.controller.get().isFinishing());
    }
}
