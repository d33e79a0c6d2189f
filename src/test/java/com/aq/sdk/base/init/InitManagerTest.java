/*
 * Tests InitManager.initData and the update checks that read its result. The first test runs
 * initData four times in order: terms dialog on first run, no dialog once accepted, saved data
 * when the backend is down, and a retry dialog when nothing is saved. The second test checks that
 * only the init-time check blocks on a forced update, and only after init data asked for one.
 * results collects each onSuccess in order.
 */
package com.aq.sdk.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.update.UpdateApi;
import com.aq.sdk.base.update.dialog.UpdateAppDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BaseEndpoints;
import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    private Activity activity;
    private final List<InitResponseData> results = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void initData() {
        InitManager.getInstance().initData(activity, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData data) {
                results.add(data);
            }

            @Override
            public void onExit() {
            }
        });
    }

    private void click(Dialog dialog, String id) {
        dialog.findViewById(ResUtil.getViewId(activity, id)).performClick();
    }

    @Test
    public void termsOnFirstRunThenSkippedThenCacheThenRetry() {
        // On first run TermsDialog appears and onSuccess is held back until bt_enter_game is
        // clicked.
        initData();
        Backend.until(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog);
        assertTrue(results.isEmpty());
        click(ShadowDialog.getLatestDialog(), "bt_enter_game");
        assertEquals(1, results.size());
        assertTrue(results.get(0).agreementUrl.get("userAgreement").startsWith(BackendServer.HOST));

        // The second run delivers without a new terms dialog: there is still exactly one among
        // shown dialogs.
        initData();
        Backend.until(() -> results.size() == 2);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TermsDialog).count());

        // With the backend down, the third run is served from the init data saved by the earlier
        // runs.
        BackendServer.stop();
        initData();
        Backend.until(() -> results.size() == 3);
        assertEquals("ironsource", results.get(2).advertisementConfig.advertiserName);

        // Once the saved data is emptied, a down backend leads to TipsDialog and no result; the
        // backend is restarted before the retry button, so the fourth result comes fresh.
        SpUtil.setInitData(activity, "");
        initData();
        Backend.until(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals(3, results.size());
        BackendServer.start();
        click(ShadowDialog.getLatestDialog(), "bt_tips_right");
        Backend.until(() -> results.size() == 4);
        assertNotNull(results.get(3).netDetect.hosts);
    }

    @Test
    public void forcedUpdateOnlyWhenInitDataAsksForItAtThatPoint() {
        // With a terms version saved, initData delivers without any click, as the wait below
        // expects.
        SpUtil.setTermsVersion(activity, 1);
        boolean[] continued = new boolean[1];
        initData();
        Backend.until(() -> results.size() == 1);
        // With the backend's default latest version, the init check continues at once.
        UpdateApi.getInstance().checkUpdateWhenInit(activity, () -> continued[0] = true);
        assertTrue(continued[0]);

        // The backend reports version 1000 for this one initData; finally restores 0 for later
        // tests.
        BaseEndpoints.latestVersionCode = 1000;
        try {
            initData();
            Backend.until(() -> results.size() == 2);
        } finally {
            BaseEndpoints.latestVersionCode = 0;
        }
        continued[0] = false;
        // The enter-game check still continues, but the init check must not, and it shows
        // UpdateAppDialog instead.
        UpdateApi.getInstance().checkUpdateWhenEnterGame(activity, () -> continued[0] = true);
        assertTrue(continued[0]);
        continued[0] = false;
        UpdateApi.getInstance().checkUpdateWhenInit(activity, () -> continued[0] = true);
        assertFalse(continued[0]);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateAppDialog);
        // The update button starts the apkUrl from the second init result, and the dialog stays
        // showing.
        click(update, "bt_update");
        assertEquals(results.get(1).forceUpdateConfig.apkUrl,
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(update.isShowing());
    }
}
