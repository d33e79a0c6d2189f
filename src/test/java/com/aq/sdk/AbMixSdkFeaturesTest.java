/*
 * Drives several AbMixSdk features from a started game activity and checks what reaches the
 * platform. Share calls must start a chooser wrapping a send intent, and the Facebook picture call
 * must build a Graph URL from the current access token. The player finder must report its dialog's
 * positive button, and the web, forum and network-test calls must show their pages. Callback
 * outcomes go into one list, so their order is asserted too. Pages are read from the latest
 * TermContentDialog's web view, and pages that load asynchronously are awaited by polling with
 * Backend.until.
 */
package com.aq.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;

import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.ShareInfo;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import harness.Backend;
import harness.Game;

@RunWith(RobolectricTestRunner.class)
public class AbMixSdkFeaturesTest {
    /**
     * Callback outcomes in arrival order, shared by every callback in the running test.
     */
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
        // The share's content, not its title, is what lands in the send intent's text.
        assertEquals("Join me", sharedText(shadowOf(activity).getNextStartedActivity()));
        NativeShareInfo nativeInfo = new NativeShareInfo();
        nativeInfo.setContent("Hi");
        AbMixSdk.getInstance().shareNative(activity, nativeInfo, new INativeShareCallBack() {
            public void onShareSuccess() { results.add("native"); }
            public void onShareFail(String msg) { results.add(msg); }
        });
        assertEquals("Hi", sharedText(shadowOf(activity).getNextStartedActivity()));
        // Both shares report success, in the order they were made.
        assertEquals(List.of("share", "native"), results);
    }

    @Test
    public void fbPictureAndPlayerFinderGoThroughTheUserPart() throws Exception {
        Activity activity = Game.start();
        Game.init();
        // A token for user fb42 that stays valid for another minute; the expected picture URL
        // below is built from this user id and token string.
        AccessToken.setCurrentAccessToken(new AccessToken("tok1", "fb42", new Date(System.currentTimeMillis() + 60000)));
        AbMixSdk.getInstance().getFbPicture(new IFbPictureCallBack() {
            public void onSuccess(String url) { results.add(url); }
            public void onFail(String msg) { results.add(msg); }
        });
        AbMixSdk.getInstance().setPlayerFinderCallback(new IPlayerFinderCallBack() {
            public void onFinish() { results.add("finish"); }
            public void onCancel() { results.add("cancel"); }
        });
        AbMixSdk.getInstance().showPlayerFinder(activity);
        Game.settle();
        // Pressing the player finder dialog's positive button is expected to call onFinish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.settle();
        assertEquals(List.of("https://graph.facebook.com/fb42/picture?type=large&access_token=tok1", "finish"), results);
    }

    @Test
    public void webViewForumAndNetworkTestOpenTheirPages() throws Exception {
        Activity activity = Game.start();
        Game.init();
        AbMixSdk.getInstance().showWebView(activity, BackendServer.HOST + "/page/notice");
        Game.settle();
        assertEquals(BackendServer.HOST + "/page/notice", loadedUrl(activity));
        AbMixSdk.getInstance().showForum(activity);
        // The forum page loads after a backend round trip, so its URL is polled; the withControl
        // query value tells the two forum calls apart.
        Backend.until(() -> loadedUrl(activity).contains("withControl=false"));
        AbMixSdk.getInstance().showForumWithControl(activity);
        Backend.until(() -> loadedUrl(activity).contains("withControl=true"));
        AbMixSdk.getInstance().showNetworkTestPage(activity);
        Game.settle();
        // The network test shows its output in the alert dialog's TextView, which is polled until
        // the line for the backend's host and port reads ok.
        TextView text = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Backend.until(() -> text.getText().toString().contains("127.0.0.1:" + BackendServer.PORT + ": 127.0.0.1 ok"));
    }

    private static String loadedUrl(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other latest dialog gives an empty string, so polling callers keep waiting instead
        // of failing.
        if (!(dialog instanceof TermContentDialog)) {
            return "";
        }
        return shadowOf((WebView) dialog.findViewById(ResUtil.getViewId(activity, "wv_term_content"))).getLastLoadedUrl();
    }

    /**
     * Unwraps the chooser: asserts the outer action is ACTION_CHOOSER and the inner one
     * ACTION_SEND, then returns the inner text extra.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
