/*
 * Signs in through Google Play Games Services and trades the current player for a server-side
 * access string from requestServerSideAccess. pgsLogin checks whether the player is already
 * authenticated and shows the sign-in UI only if not; getCurrentPlayer then loads the player. Two
 * modes share this path. With a null PgsCallback (login, bind, switchAccount), the path goes on to
 * getServerAuthToken and ends in authoriseSuccess or authoriseFail. With a non-null callback
 * (getAccount), only the display name, or "", is handed to the callback and the flow stops there.
 * When the project id meta-data is empty, init skips SDK setup and login, bind and switchAccount
 * do nothing.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public class GooglePgsPlatform extends PlatformAdapter {
    private static final String TAG = GooglePgsPlatform.class.getSimpleName();
    /**
     * The application meta-data key read in init; the value stored in mProjectId is the only thing
     * paramIsEmpty checks.
     */
    public static final String GOOGLE_PGS_PROJECT_ID = "com.google.android.gms.games.APP_ID";
    public static PlatformType TYPE = PlatformType.PGS;
    private Activity mContext;
    /**
     * Passed as the server client id to requestServerSideAccess; unlike the project id, it is not
     * checked for emptiness.
     */
    private String mGoogleClientId;
    private String mProjectId;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        mGoogleClientId = parameter.googleClientId;
        mProjectId = ConfigFileUtil.getMetaData(activity, GOOGLE_PGS_PROJECT_ID);
        if (paramIsEmpty()) {
            return;
        }
        PlayGamesSdk.initialize(activity);
    }

    /**
     * Only the project id is tested. An empty or missing meta-data entry disables initialization
     * and every login entry point.
     */
    public boolean paramIsEmpty() {
        return TextUtils.isEmpty(mProjectId);
    }

    @Override
    public void login() {
        if (paramIsEmpty()) {
            return;
        }
        AccountEventManager.getInstance().submitEvent(650);
        // A null callback selects the full login path, which ends in authoriseSuccess or
        // authoriseFail instead of an onAccount call.
        pgsLogin(null);

    }

    /**
     * A non-null pgsCallback means account-query mode. Each outcome goes to onAccount, and sign-in
     * UI and token requests are skipped.
     */
    private void pgsLogin(final PgsCallback pgsCallback) {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mContext);
        gamesSignInClient
                .isAuthenticated()
                .addOnCompleteListener((Task<AuthenticationResult> task) -> {
                    // A failed isAuthenticated task counts the same as "not authenticated", so it
                    // leads to the sign-in branch.
                    boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());
                    if (isAuthenticated) {
                        // Continue with Play Games Services
                        LogUtil.iT(TAG, "自动登录:");
                        getCurrentPlayer(pgsCallback);
                    } else {
                        LogUtil.iT(TAG, "未授权过:");
                        // In query mode an unauthenticated player yields "" and no sign-in UI is
                        // shown.
                        if (onAccount(pgsCallback, "")) {
                            return;
                        }
                        // The signIn task's own outcome is not inspected. Whether getCurrentPlayer
                        // then succeeds decides between success and failure.
                        LogUtil.iT(TAG, "未自动登录，需调起登录:");
                        // The current player is requested once sign-in has ended. getCurrentPlayer
                        // gets null, so its result takes the full login path.
                        gamesSignInClient.signIn().addOnCompleteListener(signIn -> getCurrentPlayer(null));
                    }
                });
    }

    /**
     * Returns true when a callback consumed the result, so callers return at once; false means
     * full-login mode and the caller goes on.
     */
    private boolean onAccount(final PgsCallback pgsCallback, String account) {
        if (pgsCallback != null) {
            LogUtil.iT(TAG, "onAccount:" + account);
            pgsCallback.onAccount(account);
            return true;
        }
        return false;
    }

    private void getCurrentPlayer(final PgsCallback pgsCallback) {
        PlayersClient client = PlayGames.getPlayersClient(mContext);
        client.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        if (task.isSuccessful()) {
                            LogUtil.iT(TAG, "登录成功:");
                            Player player = task.getResult();//获取玩家昵称
                            // In query mode the display name is the whole result, and no server
                            // access is requested.
                            if (onAccount(pgsCallback, player.getDisplayName())) {
                                return;
                            }
                            LogUtil.iT(TAG, "player:" + player);
                            getServerAuthToken(player);
                        } else {
                            // In query mode a failed player lookup also yields "", so the callback
                            // cannot tell it apart from an unauthenticated player.
                            if (onAccount(pgsCallback, "")) {
                                return;
                            }
                            LogUtil.iT(TAG, "登录失败:");
                            Exception exception = task.getException();
                            LogUtil.iT(TAG, "exception:" + exception);
                            // The event gets the raw exception message, while authoriseFail gets a
                            // localized resource string under code "A0001".
                            AccountEventManager.getInstance().submitEvent(652, "A0001",
                                    Objects.requireNonNull(exception).getMessage());
                            PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                        }
                    }
                });
    }

    /**
     * Public entry for query mode. Unlike login it submits no start event and does not check
     * paramIsEmpty before calling pgsLogin.
     */
    public void getAccount(PgsCallback pgsCallback) {
        pgsLogin(pgsCallback);

    }

    private void getServerAuthToken(Player player) {
        LogUtil.iT(TAG, "获取token mGoogleClientId:" + mGoogleClientId);
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mContext);
        // forceRefreshToken is false. On success the returned string is paired with the player's
        // id, not the display name, in the PlatformBean.
        gamesSignInClient.requestServerSideAccess(mGoogleClientId, false)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            String playerId = player.getPlayerId();
                            LogUtil.iT(TAG, "playerId:" + playerId);
                            LogUtil.iT(TAG, "token获取成功:");
                            AccountEventManager.getInstance().submitEvent(651);
                            PlatformManager.getInstance().authoriseSuccess(PlatformType.PGS, new PlatformBean(playerId, token));
                        } else {
                            Exception exception = task.getException();
                            LogUtil.iT(TAG, "exception:" + exception);
                            AccountEventManager.getInstance().submitEvent(652, "A0001",
                                    Objects.requireNonNull(exception).getMessage());
                            PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                        }
                    }
                });
    }

    /**
     * alreadyBind is ignored; binding is the same as logging in. The paramIsEmpty check is
     * repeated here and also runs again inside login.
     */
    @Override
    public void bind(boolean alreadyBind) {
        if (paramIsEmpty()) {
            return;
        }
        login();
    }

    @Override
    public void switchAccount() {
        if (paramIsEmpty()) {
            return;
        }
        login();
    }
}
