/*
 * Checks that the SDK's web and store pages open the expected addresses: the forum, the terms rows
 * and both score screens. loadedUrl reads the last URL loaded into a BaseWebView of the latest
 * dialog. startedUrl reads the data URI of the next activity the activity started.
 */
package com.aq.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.forum.ForumManager;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.ViewUtils;
import com.aq.sdk.base.views.BaseWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class BasePagesTest {
    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String loadedUrl(String webViewId) {
        // Relies on the web page being in the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf((BaseWebView) dialog.findViewById(ResUtil.getViewId(activity, webViewId))).getLastLoadedUrl();
    }

    private String startedUrl() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next started activity.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void forumOpensTheJumpUrlForUserAndRole() {
        // User id and role are set before opening the forum, and the expected URL carries them as
        // u9 and r9 with withControl=true for the true argument.
        BaseLibManager.getInstance().setUserId(activity, "u9");
        GameRoleInfo role = new GameRoleInfo();
        role.roleId = "r9";
        BaseLibManager.getInstance().setGameRoleInfo(role);
        ForumManager.getInstance().showForum(activity, true);
        Backend.until(() -> ShadowDialog.getLatestDialog() instanceof TermContentDialog);
        assertEquals(BackendServer.HOST + "/page/forum?userId=u9&roleId=r9&withControl=true", loadedUrl("wv_term_content"));
    }

    @Test
    public void termsRowsOpenTheAgreementPages() {
        InitResponseData data = new InitResponseData();
        // The agreement URLs are set straight into InitManager, so no backend call is involved.
        data.agreementUrl = Map.of("userAgreement", "http://x/user", "privacyAgreement", "http://x/privacy");
        InitManager.getInstance().setInitResponseData(data);
        TermsDialog terms = new TermsDialog(activity);
        terms.show();
        // The privacy row must load the privacy URL into the content page.
        terms.findViewById(ResUtil.getViewId(activity, "rl_privacy")).performClick();
        assertEquals("http://x/privacy", loadedUrl("wv_term_content"));
        // Closing the content page must leave the terms dialog showing under it.
        ShadowDialog.getLatestDialog().findViewById(ResUtil.getViewId(activity, "iv_term_close")).performClick();
        assertTrue(terms.isShowing());
    }

    @Test
    public void scoreScreensOpenTheStorePage() {
        // The Play Store screen starts the store intent at once; the customized one first shows
        // TipsDialog, and its right button starts the same store details URL.
        ViewUtils.showPlayStoreScoreUi(activity);
        assertTrue(startedUrl().endsWith("details?id=com.valvovio.az"));
        ViewUtils.showCustomizeScoreUi(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipsDialog);
        dialog.findViewById(ResUtil.getViewId(activity, "bt_tips_right")).performClick();
        assertTrue(startedUrl().endsWith("details?id=com.valvovio.az"));
    }
}
