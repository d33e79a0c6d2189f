package com.aq.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FbUtilTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void withoutFacebookSignInOrWhenCancelledTheCallbacksFail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FbUtil.getInstance().setPlayerFinderCallback(new IPlayerFinderCallBack() {
            public void onFinish() { results.add("finish"); }
            public void onCancel() { results.add("cancel"); }
        });
        AccessToken.setCurrentAccessToken(null);
        FbUtil.getInstance().getFbPicture(new IFbPictureCallBack() {
            public void onSuccess(String url) { results.add(url); }
            public void onFail(String msg) { results.add("fail"); }
        });
        FbUtil.getInstance().showPlayerFinder(activity);
        AccessToken.setCurrentAccessToken(new AccessToken("tok1", "fb42", new Date(System.currentTimeMillis() + 60000)));
        FbUtil.getInstance().showPlayerFinder(activity);
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail", "cancel", "cancel"), results);
    }
}
