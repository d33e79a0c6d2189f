/*
 * Runs the account module's flows through its dialogs against the local backend. Covered are guest
 * and token login, each platform's sign-in, game account registration and password reset, and
 * switching and logout. Also covered are binding from the account centre and from the login, the
 * deletion and customer service pages, and Facebook friends. The api, activity, login result list
 * and the lookup, typing, clicking and polling helpers come from AccountTestBase. Steps that wait
 * on the backend poll with until, usually for the login list or a callback counter to grow. Each
 * test therefore reads results by index, counting from where the list stood before the action.
 */
package com.aq.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.aq.sdk.account.activity.LogoffAccountActivity;
import com.aq.sdk.account.activity.WebServiceActivity;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.dialog.FacebookFriendsTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.LoginStatusDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.dialog.SecurityDialog;
import com.aq.sdk.account.dialog.TthLoginDialog;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.utils.AccountDao;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.AccountEndpoints;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest extends AccountTestBase {

    @Test
    public void firstLoginIsGuestThenTokenLogin() {
        UserInfo guest = login();
        assertTrue(guest.guest());
        // The guest login must return a non-empty token, and a login status dialog must have been
        // shown.
        assertFalse(guest.token.isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginStatusDialog));
        // A second login is expected to call the token endpoint exactly once more and return the
        // same user.
        int tokenLogins = BackendServer.received("/sdk/user/login/token").size();
        assertEquals(guest.userId, login().userId);
        assertEquals(tokenLogins + 1, BackendServer.received("/sdk/user/login/token").size());
    }

    @Test
    public void loginDialogListsPlatformsAndEachSignInLogsIn() {
        login();
        api.logout();
        List<String> users = new ArrayList<>();
        for (PlatformType type : new PlatformType[]{PlatformType.FACEBOOK, PlatformType.GOOGLE, PlatformType.PGS,
                PlatformType.LINE, PlatformType.TTH}) {
            // Login count before this platform's attempt, so the wait below ends at the first new
            // result.
            int count = logins.size();
            api.login(activity, logins::add);
            LoginDialog dialog = dialog(LoginDialog.class);
            assertEquals(6, rows(dialog, "rv_login").size());
            loginRow(dialog, type).performClick();
            if (type == PlatformType.LINE) {
                // LINE sign-in starts an activity for result; its intent is handed back as a
                // successful result with request code 1.
                Intent line = shadowOf(activity).getNextStartedActivityForResult().intent;
                api.onActivityResult(1, Activity.RESULT_OK, line);
            }
            if (type == PlatformType.TTH) {
                // TTH sign-in needs its own credentials dialog.
                TthLoginDialog tth = dialog(TthLoginDialog.class);
                type(tth, "et_tth_account", "tth-player");
                type(tth, "et_tth_password", "secret1");
                click(tth, "bt_tth_login");
            }
            until(() -> logins.size() > count);
            UserInfo user = logins.get(logins.size() - 1);
            assertTrue(user.getBindStatus(type));
            // The stored login type must follow the platform just used.
            assertEquals(type.name, AccountDao.getInstance().getLoginType(activity));
            users.add(user.userId);
            // Logged out so that the next pass's login shows the dialog again.
            api.logout();
        }
        // Each of the five platforms must give a different user.
        assertEquals(5, users.stream().distinct().count());
    }

    @Test
    public void gameAccountRegistersResetsPasswordThenOldPasswordShowsTips() {
        login();
        api.logout();
        // A unique email per run, so that the registration does not meet an address already used.
        String email = "player" + System.nanoTime() + "@mail.test";
        api.login(activity, logins::add);
        loginRow(dialog(LoginDialog.class), PlatformType.ACCOUNT).performClick();
        PasswordLoginDialog register = dialog(PasswordLoginDialog.class);
        click(register, "tv_password_register");
        int count = logins.size();
        withEmailCode(register, email, "secret1");
        until(() -> logins.size() > count);
        // The registration's login result, flagged as including the register.
        UserInfo registered = logins.get(count);
        assertTrue(registered.includeRegister);
        api.logout();

        api.login(activity, logins::add);
        loginRow(dialog(LoginDialog.class), PlatformType.ACCOUNT).performClick();
        PasswordLoginDialog password = dialog(PasswordLoginDialog.class);
        click(password, "tv_password_forget");
        withEmailCode(password, email, "secret2");
        // The code row hides once the reset succeeds, leaving only the password form.
        until(() -> view(password, "ll_password_code").getVisibility() == View.GONE);
        type(password, "et_password_pwd", "secret1");
        click(password, "bt_password_submit");
        // The old password is rejected with a toast, and the dialog stays open for another try.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Wrong password"));
        assertTrue(password.isShowing());
        type(password, "et_password_pwd", "secret2");
        click(password, "bt_password_submit");
        until(() -> logins.size() > count + 1);
        // The new password logs into the same user that registered.
        assertEquals(registered.userId, logins.get(count + 1).userId);
    }

    /** Register or reset step (the backend drops a used code): email, the mailed code, password, submit. */
    private void withEmailCode(Dialog dialog, String email, String password) {
        type(dialog, "et_password_email", email);
        click(dialog, "bt_password_send_code");
        // The backend records the mailed code per email; the test polls until it exists, then
        // types it.
        until(() -> AccountEndpoints.emailCode(email) != null);
        type(dialog, "et_password_code", AccountEndpoints.emailCode(email));
        type(dialog, "et_password_pwd", password);
        click(dialog, "bt_password_submit");
    }

    @Test
    public void switchAccountThenLogout() {
        UserInfo guest = login();
        List<UserInfo> switched = new ArrayList<>();
        int[] logouts = {0};
        api.setSwitchAccountCallback(switched::add);
        api.setLogoutCallback(() -> logouts[0]++);
        api.showAccountCenter(activity);
        // Row 1 of the account centre opens the login dialog used for switching.
        rows(dialog(AccountCenterDialog.class), "rv_center").get(1).performClick();
        LoginDialog dialog = dialog(LoginDialog.class);
        loginRow(dialog, PlatformType.GOOGLE).performClick();
        until(() -> switched.size() == 1);
        // The switch callback receives a different user, who then becomes the current user.
        assertNotEquals(guest.userId, switched.get(0).userId);
        assertEquals(switched.get(0).userId, api.getUserInfo().userId);

        api.logout();
        // Logout calls the logout callback once and clears the current user.
        assertEquals(1, logouts[0]);
        assertNull(api.getUserInfo());
    }

    @Test
    public void centreBindPageListsPlatformsBindsFacebookAndStays() {
        login();
        api.showBindAccountTips(activity);
        // The bind tips are dismissed with later before the centre is opened.
        click(dialog(BindAccountTipsDialog.class), "bt_bind_tips_later");
        List<List<PlatformAccount>> bound = new ArrayList<>();
        int[] fails = {0};
        api.setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                bound.add(accountList);
            }

            @Override
            public void bindFail() {
                fails[0]++;
            }
        });
        api.showAccountCenter(activity);
        rows(dialog(AccountCenterDialog.class), "rv_center").get(0).performClick();
        BindAccountDialog page = dialog(BindAccountDialog.class);
        List<View> rows = rows(page, "rv_bind");
        // The centre's first row opens the bind page with four platform rows; the Facebook row
        // comes first and is enabled while unbound.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0).isEnabled());
        rows.get(0).performClick();
        until(() -> bound.size() == 1);
        assertTrue(api.getUserInfo().getBindStatus(PlatformType.FACEBOOK));
        // Once bound, that platform's row is disabled in the refreshed list.
        assertFalse(rows(page, "rv_bind").get(0).isEnabled());
        click(page, "bt_bind_back");
        assertEquals(0, fails[0]);
        // Back from the bind page returns to the centre, which is still shown, with no bind
        // failure reported.
        assertTrue(dialog(AccountCenterDialog.class).isShowing());
    }

    @Test
    public void bindPageOfTheLoginBindsOnceAndTheLoginEndsOnce() {
        login();
        // With the guest login time set to 2000/01/01, the next login is expected to open the bind
        // tips.
        AccountDao.getInstance().setGuestLoginTime(activity, "2000/01/01");
        int count = logins.size();
        api.login(activity, logins::add);
        click(dialog(BindAccountTipsDialog.class), "bt_bind_tips_bind");
        BindAccountDialog page = dialog(BindAccountDialog.class);
        // Row 1 binds Google.
        rows(page, "rv_bind").get(1).performClick();
        until(() -> logins.size() > count);
        assertTrue(logins.get(count).getBindStatus(PlatformType.GOOGLE));
        assertFalse(page.isShowing());
        // The bind page closes and the login ends with exactly one result, not one for the bind
        // and another for the login.
        assertEquals(count + 1, logins.size());
    }

    @Test
    public void centreSecurityOpensDeletionPageWhoseBridgeLogsOut() throws Exception {
        UserInfo user = login();
        int[] logouts = {0};
        api.setLogoutCallback(() -> logouts[0]++);
        api.showAccountCenter(activity);
        AccountCenterDialog centre = dialog(AccountCenterDialog.class);
        // The centre has four rows; row 2 opens the security dialog, whose delete button starts
        // the deletion page.
        assertEquals(4, rows(centre, "rv_center").size());
        rows(centre, "rv_center").get(2).performClick();
        click(dialog(SecurityDialog.class), "bt_security_delete");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into the deletion activity by hand, and the page URL must
        // carry the user id.
        LogoffAccountActivity logoff = Robolectric.buildActivity(LogoffAccountActivity.class, intent).setup().get();
        WebView web = logoff.findViewById(com.aq.sdk.base.utils.ResUtil.getViewId(logoff, "web_logoff_account"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BackendServer.HOST + "/account/logoff/index.html?userId=" + user.userId));
        Object bridge = shadowOf(web).getJavascriptInterface("logoff");
        // deleteSuc, then logoffClose, called through the page's logoff bridge, log the user out
        // once and finish the page.
        call(bridge, "deleteSuc");
        call(bridge, "logoffClose");
        until(() -> logouts[0] == 1);
        assertTrue(logoff.isFinishing());

        // logged in again, the page reports the deletion, then the player leaves it with back
        int count = logins.size();
        api.login(activity, logins::add);
        loginRow(dialog(LoginDialog.class), PlatformType.GOOGLE).performClick();
        until(() -> logins.size() > count);
        // The same intent opens the page again for the newly logged-in user; after deleteSuc, back
        // alone is expected to log out.
        LogoffAccountActivity again = Robolectric.buildActivity(LogoffAccountActivity.class, intent).setup().get();
        WebView page = again.findViewById(com.aq.sdk.base.utils.ResUtil.getViewId(again, "web_logoff_account"));
        call(shadowOf(page).getJavascriptInterface("logoff"), "deleteSuc");
        again.onBackPressed();
        until(() -> logouts[0] == 2);
    }

    @Test
    public void customerServicePageLoadsServiceUrlAndCloses() throws Exception {
        login();
        LoginFlowManager.getInstance().showService(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebServiceActivity service = Robolectric.buildActivity(WebServiceActivity.class, intent).setup().get();
        WebView web = service.findViewById(com.aq.sdk.base.utils.ResUtil.getViewId(service, "wv_service"));
        // The service page URL carries the app id 1001.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BackendServer.HOST + "/customer_service/index.html?AppId=1001"));
        // Calling pageClose through the page's webService bridge finishes the activity.
        call(shadowOf(web).getJavascriptInterface("webService"), "pageClose");
        assertTrue(service.isFinishing());
    }

    @Test
    public void facebookFriendsNeedFacebookBoundThenComeBack() {
        login();
        // Adds a Facebook user with a unique id, so the friend query below is expected to return
        // at least one entry.
        AccountEndpoints.addFacebookUser("fb-friend-" + System.nanoTime());
        List<JSONArray> friends = new ArrayList<>();
        api.queryFacebookFriends(activity, new FacebookFriendsCallback() {
            @Override
            public void success(JSONArray array) {
                friends.add(array);
            }

            @Override
            public void fail(String msg) {
            }
        });
        Dialog tips = dialog(FacebookFriendsTipsDialog.class);
        // Confirming the tips binds Facebook first; the friends then arrive through success.
        click(tips, "bt_fb_tips_ok");
        until(() -> friends.size() == 1);
        assertTrue(friends.get(0).length() >= 1);
        assertTrue(api.getUserInfo().getBindStatus(PlatformType.FACEBOOK));
    }

    /**
     * Invokes a public no-argument bridge method by name; setAccessible lets the call go through
     * even when the bridge's own class is not public.
     */
    private static void call(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
    }
}
