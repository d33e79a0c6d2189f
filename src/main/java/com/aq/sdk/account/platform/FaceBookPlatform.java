/*
 * Connects the account system to Facebook login. init sets up the Facebook SDK if it is not
 * already running and registers one login callback on a new CallbackManager. login, bind and
 * switchAccount all start the same read-permission login. The host activity must pass its results
 * to onActivityResult so that callback gets them. A successful login sends the user id and access
 * token to PlatformManager.authoriseSuccess; a cancel or a non-authorization error goes to
 * authoriseFail with code "A0001". init must run before login, because login reads mParameter and
 * mContext.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FaceBookPlatform extends PlatformAdapter {
    private static final String TAG = FaceBookPlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.FACEBOOK;
    /**
     * Created in init and null until then; onActivityResult checks for that before forwarding
     * anything.
     */
    private CallbackManager callbackManager;
    private Activity mContext;
    /**
     * Always requested; login appends the two comma-prefixed permissions below to it, depending on
     * the parameter flags.
     */
    private static final String PERMISSION_DEFAULT = "gaming_profile";
    private static final String PERMISSION_USER_FRIENDS = ",user_friends";
    private static final String PERMISSION_GAMING_USER_PICTURE = ",gaming_user_picture";
    private AccountParameter mParameter;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        mParameter = parameter;
        // The app id is applied only when the SDK is not yet initialized, so a later init with
        // another facebookAppId does not change the app id here.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(parameter.facebookAppId);
            FacebookSdk.sdkInitialize(activity);
        }
        // A new CallbackManager is made on each init and registered with the LoginManager
        // singleton. Login results reach the callback below only through this instance's
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id and token string become the PlatformBean passed on after the success
                // event is submitted.
                AccessToken token = loginResult.getAccessToken();
                String userId = token.getUserId();
                String tokenStr = token.getToken();
                LogUtil.iT(TAG, "userId:" + userId);
                AccountEventManager.getInstance().submitEvent(132);
                PlatformManager.getInstance().authoriseSuccess(PlatformType.FACEBOOK, new PlatformBean(userId, tokenStr));
            }

            @Override
            public void onCancel() {
                LogUtil.iT(TAG, "onCancel:");
                AccountEventManager.getInstance().submitEvent(134);
                // A cancel is reported as a failure with the same "A0001" code used for errors,
                // but with a localized message from resources instead of an exception text.
                PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.iT(TAG, "onError:" + exception);
                AccountEventManager.getInstance().submitEvent(134, "A0001", exception.getMessage());
                // This branch does not call authoriseFail. It logs out and asks again for data
                // access on the activity given to init, so the caller gets no failure result from
                // it.
                if (exception instanceof FacebookAuthorizationException) {
                    LogUtil.iT(TAG, "fb授权失败，登出=" + exception.toString());
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().reauthorizeDataAccess(activity);
                } else {
                    PlatformManager.getInstance().authoriseFail("A0001", exception.getMessage());
                }
            }
        });
    }

    @Override
    public void login() {
        // Both an initialized SDK and a non-empty app id are required. Otherwise the call only
        // logs, and PlatformManager never gets a success or a failure.
        if (FacebookSdk.isInitialized() && !TextUtils.isEmpty(FacebookSdk.getApplicationId())) {
            try {
                AccountEventManager.getInstance().submitEvent(130);
                LoginManager loginManager = LoginManager.getInstance();
                loginManager.setDefaultAudience(loginManager.getDefaultAudience());
                loginManager.setLoginBehavior(loginManager.getLoginBehavior());
                // The extras are appended as text. For example, with both flags on the result is
                // "gaming_profile,user_friends,gaming_user_picture", and with neither it stays
                // "gaming_profile".
                String permission = PERMISSION_DEFAULT;
                if (mParameter.openFbUserFriends) {
                    permission += PERMISSION_USER_FRIENDS;
                }
                if (mParameter.fbTypeGaming) {
                    permission += PERMISSION_GAMING_USER_PICTURE;
                }
                LogUtil.iT(TAG, "fb-permission:" + permission);
                loginManager.logInWithReadPermissions(mContext, Arrays.asList(permission));
            } catch (Exception e) {
                LogUtil.iT(TAG, "FB登录:" + e.getMessage());
            }
        } else {
            LogUtil.iT(TAG, "facebook未初始化:");
        }
    }

    /**
     * alreadyBind is ignored; binding runs the same login as a normal sign-in.
     */
    @Override
    public void bind(boolean alreadyBind) {
        //绑定直接跳转到登陆
        login();
    }

    @Override
    public void switchAccount() {
        login();
    }

    @Override
    public void logout() {
        try {
            LogUtil.iT(TAG, "logout:");
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request code is forwarded without filtering; the CallbackManager decides which results
     * belong to the login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
