/*
 * Shared JUnit base that starts the backend, builds a fresh activity and initialises
 * AccountClientApi before each test, with six login platforms configured. Its helpers drive the UI
 * by resource name. until pumps the main looper inside Backend.until. dialog waits for a showing
 * dialog of a class, and view, click, type and rows resolve ids through ResUtil. logins collects
 * every UserInfo handed to a login callback; helpers use its size before a call as the marker for
 * the next result.
 */
package com.aq.sdk.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.base.utils.ResUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import harness.Backend;

/** Shared set-up of the account tests: the backend, an activity, the account module's init, screen helpers. */
public abstract class AccountTestBase {
    protected Activity activity;
    protected final AccountClientApi api = AccountClientApi.getInstance();
    /**
     * Filled in callback order by each login the tests start, both by login() and by direct
     * api.login calls.
     */
    protected final List<UserInfo> logins = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        // setup() drives the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountParameter parameter = new AccountParameter();
        parameter.url = BackendServer.HOST;
        parameter.deleteAccountUrl = BackendServer.HOST + "/account/logoff/index.html";
        parameter.gameId = 1001;
        parameter.facebookAppId = "1234567890";
        parameter.googleClientId = "client.apps.googleusercontent.com";
        parameter.lineLoginChannelId = "1650000000";
        for (PlatformType type : new PlatformType[]{PlatformType.ACCOUNT, PlatformType.FACEBOOK, PlatformType.GOOGLE,
                PlatformType.LINE, PlatformType.PGS, PlatformType.TTH}) {
            // The second LoginPlatform argument is true only for ACCOUNT and TTH.
            parameter.loginTypeList.add(new LoginPlatform(type, type == PlatformType.ACCOUNT || type == PlatformType.TTH));
        }
        // The init callback is empty; tests don't wait for it.
        api.init(activity, parameter, () -> { });
    }

    /** Runs the main looper, letting time pass, until done holds. */
    protected void until(BooleanSupplier done) {
        Backend.until(() -> {
            // Each check first idles the main looper for 500 ms of simulated time, so posted UI
            // work and delayed tasks run between polls; Backend.until decides how long to keep
            // polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    protected UserInfo login() {
        int count = logins.size();
        api.login(activity, logins::add);
        until(() -> logins.size() > count);
        // Returns the newest entry once the list has grown past its size before the call.
        return logins.get(logins.size() - 1);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Dialog> T dialog(Class<T> type) {
        // Waits until a showing dialog of the class exists, then returns it.
        until(() -> find(type) != null);
        return find(type);
    }

    /**
     * Returns the last showing match in the shown-dialogs list, so a later instance wins over an
     * earlier one; null when there is none.
     */
    private <T extends Dialog> T find(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    protected View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getViewId(activity, id));
    }

    protected void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    protected void type(Dialog dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    /**
     * Lists only the view group's current children, in child order, which is the index the tests
     * click by.
     */
    protected List<View> rows(Dialog dialog, String list) {
        ViewGroup group = (ViewGroup) view(dialog, list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(group.getChildAt(i));
        }
        return rows;
    }

    /** The login dialog's row of this platform. */
    protected View loginRow(Dialog dialog, PlatformType type) {
        // The row index is the platform's position in PlatformManager's login platform list; a
        // type not in that list gives -1 and get throws.
        return rows(dialog, "rv_login").get(PlatformManager.getInstance().getLoginPlatForms().indexOf(type));
    }
}
