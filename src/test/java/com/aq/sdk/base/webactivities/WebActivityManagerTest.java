/*
 * Drives the in-game web activity from request to close. showWebActivities opens a CommonWebDialog
 * whose BaseWebView loads a backend URL built from the request and the SDK config. The test then
 * reaches the WebView's Chrome client and WebView client through Robolectric shadows to check the
 * file-chooser round trip and intent-link handling. Finally it clicks the close view, and the
 * openClose counts record the open and close notifications.
 */
package com.aq.sdk.base.webactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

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
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;

import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebActivityManagerTest {

    @Test
    public void questionnaireOpensServerUrlWithRequestIdsAndReportsClose() throws Exception {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivitiesRequestData request = new WebActivitiesRequestData();
        request.userId = "u1";
        request.roleId = "r 1";
        request.serverId = "s1";
        request.activityId = "42";
        // Index 0 counts onOpenAct and index 1 counts onCloseAct.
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
        // The dialog opens only after the backend replies, so the main looper is run until
        // onOpenAct has fired.
        Backend.until(() -> openClose[0] == 1);

        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CommonWebDialog).findFirst().get();
        BaseWebView web = dialog.findViewById(ResUtil.getViewId(activity, "wv_common"));
        String url = shadowOf(web).getLastLoadedUrl();
        // Query values are form-encoded, so roleId "r 1" appears as "r+1", and fromArea and
        // language are empty here; appId, subAppId and channelId are not in the request, so they
        // come from the config.
        assertTrue(url, url.startsWith(BackendServer.HOST + "/page/activity?appId=1001&subAppId=1&channelId=1"
                + "&userId=u1&roleId=r+1&serverId=s1&fromArea=&language="));
        assertTrue(url, url.contains("&actId=42&deviceid="));

        // an old WebView asks for a file by method name; the picked file goes back to the page
        Uri[] picked = new Uri[1];
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // getMethod finds only public methods, and the single ValueCallback parameter selects the
        // one-argument overload.
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        openFileChooser.setAccessible(true);
        openFileChooser.invoke(chrome, (ValueCallback<Uri>) uri -> picked[0] = uri);
        Uri file = Uri.parse("content://media/external/images/1");
        // The dialog's result code sends the picked Uri through the manager to the callback that
        // openFileChooser handed over.
        WebActivityManager.getInstance().onActivityResult(CommonWebDialog.FILE_CHOOSER_RESULT_CODE, Activity.RESULT_OK,
                new Intent().setData(file));
        assertEquals(file, picked[0]);

        // the page's intent link opens the app that it names
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName other = new ComponentName("com.other.app", "com.other.app.Main");
        // The other app's activity and its VIEW filter must be registered so that the converted
        // intent resolves to it.
        packages.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("otherapp");
        packages.addIntentFilterForActivity(other, filter);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://open#Intent;scheme=otherapp;package=com.other.app;end"));
        assertEquals("otherapp://open", shadowOf(activity).getNextStartedActivity().getDataString());

        // Closing through this view must report onCloseAct exactly once and dismiss the dialog.
        dialog.findViewById(ResUtil.getViewId(activity, "iv_common_close")).performClick();
        assertEquals(1, openClose[1]);
        assertFalse(dialog.isShowing());
    }
}
