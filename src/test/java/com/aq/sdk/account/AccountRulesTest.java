/*
 * Robolectric tests of the account client's login, token-failure, binding and password rules,
 * driven through its real dialogs against a local backend. Each test starts from the base class's
 * state: backend started, fresh activity and initialised api. It then injects trouble with
 * BackendServer.failNext, BackendServer.stop or the CredentialManager.pickerClosed flag. Results
 * are checked in the requests the backend received, the dialogs left showing, toasts and the SDK
 * callbacks.
 */
package com.aq.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindGameAccountVerifyEmailDialog;
import com.aq.sdk.account.dialog.ChangePasswordDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.LoginStatusDialog;
import com.aq.sdk.account.dialog.SecurityDialog;
import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.utils.ResUtil;

import androidx.credentials.CredentialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.AccountEndpoints;
import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestBase {

    /**
     * Does a first login(), which in a fresh test completes without any click, then logs out so
     * the next login shows LoginDialog and picks the given platform's row. count is the index the
     * new UserInfo will take, so earlier entries in logins are skipped.
     */
    private UserInfo loginWith(PlatformType type) {
        login();
        api.logout();
        int count = logins.size();
        api.login(activity, logins::add);
        loginRow(dialog(LoginDialog.class), type).performClick();
        until(() -> logins.size() > count);
        return logins.get(count);
    }

    @Test
    public void invalidTokenSendsRegularUserBackToLoginDialogUntilLoggedIn() {
        loginWith(PlatformType.GOOGLE);
        // Makes the next call to the login path fail with the A0201 code, so the following login
        // attempt shows LoginStatusDialog instead of completing.
        BackendServer.failNext("/sdk/user/login", "A0201", "Login expired");
        api.login(activity, logins::add);
        LoginStatusDialog status = dialog(LoginStatusDialog.class);
        // Confirming the status leads to LoginDialog, and dismissing it ends that attempt with no
        // login delivered.
        click(status, "bt_status_ok");
        dialog(LoginDialog.class).dismiss();
        // A new login must show LoginDialog again: after the failure a platform user is not logged
        // in silently until they pick a platform.
        api.login(activity, logins::add);
        LoginDialog again = dialog(LoginDialog.class);
        int count = logins.size();
        loginRow(again, PlatformType.GOOGLE).performClick();
        until(() -> logins.size() > count);
        // After the platform login succeeds, one plain login() must add exactly one request to the
        // token login path, meaning the session resumes by token without any dialog.
        int tokenLogins = BackendServer.received("/sdk/user/login/token").size();
        login();
        assertEquals(tokenLogins + 1, BackendServer.received("/sdk/user/login/token").size());
    }

    @Test
    public void invalidTokenOfGuestLogsInAsGuestAgain() {
        UserInfo guest = login();
        BackendServer.failNext("/sdk/user/login", "A0201", "Login expired");
        // For a guest the same failure ends in a new guest login with no click: same userId, but a
        // new token.
        UserInfo again = login();
        assertEquals(guest.userId, again.userId);
        assertNotEquals(guest.token, again.token);
    }

    @Test
    public void migratedGuestWhoseTokenLoginMeetsANetworkErrorLogsInAsGuest() throws Exception {
        UserInfo guest = login();
        // the old version's account, and no login of this version
        activity.getSharedPreferences(SpConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(SpConstants.LOGIN_INFO)
                .putString("original_user_id", guest.userId).putString("original_token", guest.token)
                .putBoolean("update_to_new", true).commit();
        // Starts the login that handles the migrated account written just above.
        api.login(activity, logins::add);
        // the backend answers the adjustment, then goes down before the token login
        long end = System.currentTimeMillis() + 15000;
        while (ShadowLog.getLogsForTag("HttpPostUtil").stream().noneMatch(l -> l.msg.contains("deviceAdjust ,result"))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Stopping the backend now makes the token login that follows meet a network error.
        BackendServer.stop();
        String netTips = ResUtil.getStringValue(activity, "base_net_tips_text");
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(netTips));
        // The flow must report the network tip without falling back to a showing LoginDialog.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog && d.isShowing()));
    }

    @Test
    public void closedGooglePickerKeepsTheLoginDialogAndSendsItsCodeAndMessage() {
        login();
        api.logout();
        api.login(activity, logins::add);
        LoginDialog dialog = dialog(LoginDialog.class);
        // The static flag makes the picker report itself closed; finally resets it so later tests
        // get a working picker.
        CredentialManager.pickerClosed = true;
        try {
            loginRow(dialog, PlatformType.GOOGLE).performClick();
            // Waits until event 135 reaches the backend, and the asserts below check it carries
            // the picker's code and message while the login dialog stays open.
            until(() -> Backend.event(135) != null);
        } finally {
            CredentialManager.pickerClosed = false;
        }
        assertEquals("A0001", Backend.event(135).get("code").getAsString());
        assertEquals("the account picker was closed", Backend.event(135).get("msg").getAsString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void boundGuestOfThisDeviceGoesToLoginDialog() {
        login();
        api.bindAccount(activity);
        // Binds the first row of the bind list, which the wait below shows to be Facebook.
        rows(dialog(BindAccountDialog.class), "rv_bind").get(0).performClick();
        until(() -> api.getUserInfo().getBindStatus(PlatformType.FACEBOOK));
        // Dropping the saved login info while the bound guest stays on this device makes the next
        // login show LoginDialog with one row per platform set up in the base class, six in all.
        activity.getSharedPreferences(SpConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(SpConstants.LOGIN_INFO).commit();
        api.login(activity, logins::add);
        assertEquals(6, rows(dialog(LoginDialog.class), "rv_login").size());
    }

    @Test
    public void guestBindsGameAccountThenChangesPasswordWithOldOne() {
        login();
        api.bindAccount(activity);
        BindAccountDialog page = dialog(BindAccountDialog.class);
        // tv_bind_more expands the bind list, whose first row then opens the email verification
        // dialog for a game account.
        click(page, "tv_bind_more");
        rows(page, "rv_bind").get(0).performClick();
        // nanoTime makes the email unique, so repeated runs don't hit an address the backend
        // already holds.
        String email = "bind" + System.nanoTime() + "@mail.test";
        BindGameAccountVerifyEmailDialog verify = dialog(BindGameAccountVerifyEmailDialog.class);
        type(verify, "et_verify_email", email);
        click(verify, "bt_verify_send_code");
        // The code is read from the backend's record of sent emails once it exists.
        until(() -> AccountEndpoints.emailCode(email) != null);
        type(verify, "et_verify_code", AccountEndpoints.emailCode(email));
        type(verify, "et_verify_password", "secret1");
        click(verify, "bt_verify_submit");
        until(() -> api.getUserInfo().getBindStatus(PlatformType.ACCOUNT));
        click(page, "bt_bind_back");

        // A one-element array so the lambda can count callback calls.
        int[] changes = {0};
        api.setChangePasswordCallback(() -> changes[0]++);
        api.showAccountCenter(activity);
        // The third row of the account center opens SecurityDialog.
        rows(dialog(AccountCenterDialog.class), "rv_center").get(2).performClick();
        click(dialog(SecurityDialog.class), "bt_security_password");
        ChangePasswordDialog change = dialog(ChangePasswordDialog.class);
        // A wrong old password must only raise the Wrong password toast; the callback count stays
        // 0 until the right one is sent below.
        type(change, "et_change_old", "wrong-one");
        type(change, "et_change_new", "secret2");
        click(change, "bt_change_submit");
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Wrong password"));
        type(change, "et_change_old", "secret1");
        click(change, "bt_change_submit");
        // The change with the correct old password fires the callback exactly once.
        until(() -> changes[0] == 1);
    }

    @Test
    public void closingBindPageWithoutBindingReportsFail() {
        login();
        int[] fails = {0};
        api.setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
            }

            @Override
            public void bindFail() {
                fails[0]++;
            }
        });
        api.bindAccount(activity);
        BindAccountDialog page = dialog(BindAccountDialog.class);
        click(page, "tv_bind_more");
        // For this guest the expanded bind list holds one row; the back button is pressed without
        // using it.
        assertEquals(1, rows(page, "rv_bind").size());
        click(page, "bt_bind_back");
        // Leaving the page unbound must call bindFail exactly once and close the page.
        assertEquals(1, fails[0]);
        assertTrue(!page.isShowing());
    }
}
