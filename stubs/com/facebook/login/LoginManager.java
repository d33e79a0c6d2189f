// Stand-in for the Facebook SDK's LoginManager (facebook-login, AAR only): signs in the device's
// local stand-in user (an id made on first sign-in and kept in the app's preferences) at once, no
// network; makes its token the current access token and answers the registered callback on the
// main thread.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

public class LoginManager {
    private static final long VALIDITY_MS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Shows no login screen and ignores the permissions, unlike the real SDK. The callback that
     * was registered when this is called gets the answer on the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) {
                return;
            }
            if (FacebookSdk.getApplicationId() == null) {
                cb.onError(new FacebookException("no application id"));
                return;
            }
            SharedPreferences sp = activity.getSharedPreferences("facebook_standin", Context.MODE_PRIVATE);
            String userId = sp.getString("userId", "fb" + Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            sp.edit().putString("userId", userId).apply();
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId,
                    new Date(System.currentTimeMillis() + VALIDITY_MS));
            AccessToken.setCurrentAccessToken(token);
            cb.onSuccess(new LoginResult(token));
        });
    }

    /**
     * Signs in afresh here, while the real SDK asks only to renew data access.
     */
    public void reauthorizeDataAccess(Activity activity) {
        logInWithReadPermissions(activity, null);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public DefaultAudience getDefaultAudience() {
        return defaultAudience;
    }

    public LoginManager setDefaultAudience(DefaultAudience audience) {
        defaultAudience = audience;
        return this;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior behavior) {
        loginBehavior = behavior;
        return this;
    }
}
