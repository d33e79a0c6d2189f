package com.aq.sdk.base.webactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.aq.sdk.base.dialog.CommonWebDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.views.BaseWebView;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebActivityManagerTest {

    @Test
    public void questionnaireOpensServerUrlWithRequestIdsAndReportsClose() {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivitiesRequestData request = new WebActivitiesRequestData();
        request.userId = "u1";
        request.roleId = "r 1";
        request.serverId = "s1";
        request.activityId = "42";
        int[] openClose = new int[2];
        WebActivityManager.getInstance().showWebActivities(activity, request, new IWebActivityCallBack() {
            @Override
            public void onOpenAct() {
                openClose[0]++;
            }

            @Override
            public void onCloseAct() {
                openClose[1]++;
            }
        });
        Backend.until(() -> openClose[0] == 1);

        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CommonWebDialog).findFirst().get();
        BaseWebView web = dialog.findViewById(ResUtil.getViewId(activity, "wv_common"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.HOST + "/page/activity?appId=1001&subAppId=1&channelId=1"
                + "&userId=u1&roleId=r+1&serverId=s1&fromArea=&language="));
        assertTrue(url, url.contains("&actId=42&deviceid="));

        dialog.findViewById(ResUtil.getViewId(activity, "iv_common_close")).performClick();
        assertEquals(1, openClose[1]);
        assertFalse(dialog.isShowing());
    }
}
