/*
 * Tests two device helpers under Robolectric: fetching the advertising id over a bound service and
 * then caching it, and locating an asset pack once the game has started and inited. The first test
 * registers a Binder for the ad-id bind intent and runs the main looper until the callback fires.
 * The second waits for the pack location and then counts the helper's log lines.
 */
package com.aq.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.aq.sdk.base.utils.file.SpUtil;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import harness.Backend;
import harness.Game;

@RunWith(RobolectricTestRunner.class)
public class AdIdAndAssetPackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void advertisingIdIsFetchedOnceThenServedFromCache() {
        // The Binder answers every transaction with the code it was called with, so "ad-1" below
        // shows that the id came from transaction code 1 of that interface.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString("ad-" + code);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdIdService"), service);
        int[] results = new int[1];
        // A one-slot array lets the lambda count callbacks, because a captured local must be
        // effectively final.
        AdIdUtil.getIdfa(app, () -> results[0]++);
        Backend.until(() -> results[0] == 1);
        assertEquals("ad-1", DeviceInfoUtil.getAdId(app));

        SpUtil.setAdId(app, "cached");
        // With an id already stored, the callback runs before getIdfa returns: the count is
        // checked at once, with no looper run in between.
        AdIdUtil.getIdfa(app, () -> results[0]++);
        assertEquals(2, results[0]);
        assertEquals("cached", DeviceInfoUtil.getAdId(app));
    }

    @Test
    public void startFetchesTheMissingAssetPackThenItIsLocated() throws Exception {
        Game.start();
        Game.init();
        Backend.until(() -> AssetPackManagerFactory.getInstance(app).getPackLocation("AssetsPackGameRes") != null);
        // check runs only after the pack is located, so its log must hold exactly one line with
        // each of the two prefixes below.
        AssetsFastFollowUtil.getInstance().check(app);
        assertEquals(1, ShadowLog.getLogsForTag("AssetsFastFollowUtil").stream()
                .filter(l -> l.msg.startsWith("未知 Asset Pack")).count());
        assertEquals(1, ShadowLog.getLogsForTag("AssetsFastFollowUtil").stream()
                .filter(l -> l.msg.startsWith("assetsPath:")).count());
    }
}
