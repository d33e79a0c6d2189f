package com.aq.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import harness.Game;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void shareAndShareNativeOpenTheShareSheet() {
        Activity activity = Game.start();
        ShareInfo info = new ShareInfo();
        info.setTitle("Invite");
        info.setContent("Join me");
        AbMixSdk.getInstance().share(activity, info, new IShareCallBack() {
            public void onShareSuccess() { results.add("share"); }
            public void onShareFail(String msg) { results.add(msg); }
        });
        assertEquals("Join me", sharedText(shadowOf(activity).getNextStartedActivity()));
        NativeShareInfo nativeInfo = new NativeShareInfo();
        nativeInfo.setContent("Hi");
        AbMixSdk.getInstance().shareNative(activity, nativeInfo, new INativeShareCallBack() {
            public void onShareSuccess() { results.add("native"); }
            public void onShareFail(String msg) { results.add(msg); }
        });
        assertEquals("Hi", sharedText(shadowOf(activity).getNextStartedActivity()));
        assertEquals(List.of("share", "native"), results);
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
