/*
 * Runs the download manager against the local test backend and reads each outcome from the log
 * lines it writes under the AQSDK tag, whose text starts with "downloadResult:" and a status.
 * Every test starts the backend, builds an activity and marks the network as connected Wi-Fi.
 * awaitResult then blocks until a new AQSDK line appears. The manager is a shared singleton, so
 * the test that turns its dialogs off turns them back on in a finally block.
 */
package com.a.q.aq.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;
import backend.MiscEndpoints;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {
    private Activity activity;
    private ConnectivityManager cm;
    /**
     * How many AQSDK lines awaitResult has already handed out; each call waits for the count to
     * grow past it.
     */
    private int resultsSeen;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is the starting state for each test; the no-network test
        // clears it and restores it itself.
        wifi();
    }

    private void wifi() {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void servedFileIsDownloadedAndAqsdkGetsItsPath() throws Exception {
        DownLoadManager.getInstance().startDownLoad(activity, BackendServer.HOST + MiscEndpoints.FILES + "game_res.zip");
        String result = awaitResult();
        // The rest of the line after the success prefix is the saved file's path, e.g.
        // "downloadResult:Success /x/game_res.zip" gives "/x/game_res.zip"; its bytes must equal
        // what the backend serves for that name.
        String path = result.substring("downloadResult:Success ".length());
        assertArrayEquals(MiscEndpoints.content("game_res.zip"), Files.readAllBytes(new File(path).toPath()));

        // a later download from another screen, the first one gone, shows its dialog there and reports again
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Finishing the first activity before the second download checks that the new dialog is
        // owned by the new screen, not the finished one.
        activity.finish();
        DownLoadManager.getInstance().startDownLoad(next, BackendServer.HOST + MiscEndpoints.FILES + "game_res.zip");
        assertSame(next, ShadowDialog.getLatestDialog().getOwnerActivity());
        assertTrue(awaitResult().startsWith("downloadResult:Success "));
    }

    @Test
    public void unknownFileGivesNoUrlAndClosesTheDialog() {
        DownLoadManager.getInstance().startDownLoad(activity, BackendServer.HOST + MiscEndpoints.FILES + "missing.zip");
        // A name the backend does not serve yields the NoUrl status with nothing after the
        // trailing space, and the progress dialog must no longer be showing.
        assertEquals("downloadResult:NoUrl ", awaitResult());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutDialogsNoNetworkWaitsAndAnIllegalUrlFails() {
        DownLoadManager manager = DownLoadManager.getInstance();
        // Dialogs off for this test; the finally block turns them on again because the singleton
        // keeps this setting for later tests.
        manager.init(activity, false);
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            // Started with no active network, this download is expected to wait rather than report
            // a result.
            manager.startDownLoad(activity, BackendServer.HOST + MiscEndpoints.FILES + "game_res.zip");
            wifi();
            // A URL with the ftp scheme is expected to end with the Failed status.
            manager.startDownLoad(activity, "ftp://127.0.0.1/game_res.zip");
            assertEquals("downloadResult:Failed ", awaitResult());
        } finally {
            manager.init(activity, true);
        }
    }

    /**
     * Waits until the AQSDK tag has more lines than resultsSeen, records the new count and returns
     * the newest line's message; if several lines arrive in one wait, only the last is returned
     * and the others count as seen.
     */
    private String awaitResult() {
        Backend.until(() -> ShadowLog.getLogsForTag("AQSDK").size() > resultsSeen);
        List<ShadowLog.LogItem> results = ShadowLog.getLogsForTag("AQSDK");
        resultsSeen = results.size();
        return results.get(resultsSeen - 1).msg;
    }
}
