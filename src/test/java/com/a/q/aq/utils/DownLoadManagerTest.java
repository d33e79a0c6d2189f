package com.a.q.aq.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.MiscEndpoints;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void servedFileIsDownloadedAndAqsdkGetsItsPath() throws Exception {
        DownLoadManager.getInstance().startDownLoad(activity, BackendServer.HOST + MiscEndpoints.FILES + "game_res.zip");
        String result = awaitResult();
        String path = result.substring("downloadResult:Success ".length());
        assertArrayEquals(MiscEndpoints.content("game_res.zip"), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void unknownFileGivesNoUrl() {
        DownLoadManager.getInstance().startDownLoad(activity, BackendServer.HOST + MiscEndpoints.FILES + "missing.zip");
        assertEquals("downloadResult:NoUrl ", awaitResult());
    }

    private static String awaitResult() {
        String[] result = new String[1];
        Backend.until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AQSDK")) {
                result[0] = item.msg;
            }
            return result[0] != null;
        });
        return result[0];
    }
}
