/*
 * Two Facebook helpers behind a lazily created singleton: one builds the current user's profile
 * picture URL from the cached access token, and one opens the friend finder. The player finder
 * callback is stored on its own, so it can be set before or after showPlayerFinder and is read
 * only when the dialog reports back. The first showPlayerFinder call creates one CallbackManager
 * and registers an IActivityCallback with AbSdkImpl that sends Activity results into it. Later
 * calls reuse both, so every dialog's result goes through that single manager.
 */
package com.aq.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.gamingservices.FriendFinderDialog;

/**
 * Facebook 头像地址、好友查找页面
 */
public class FbUtil {
    private static final String TAG = "FbUtil";
    private static FbUtil instance;
    /**
     * May be null; the dialog handlers then skip the report.
     */
    private IPlayerFinderCallBack playerFinderCallBack;
    private CallbackManager callbackManager;

    private FbUtil() {
    }

    public static FbUtil getInstance() {
        if (instance == null) {
            instance = new FbUtil();
        }
        return instance;
    }

    /**
     * 当前 Facebook 登录用户的头像地址；未登录或授权过期时回调失败
     */
    public void getFbPicture(IFbPictureCallBack callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts the same as no login, and the callback's onFail receives a fixed
        // message.
        if (token == null || token.isExpired()) {
            LogUtil.iT(TAG, "getFbPicture: no facebook login");
            callBack.onFail("no facebook login");
            return;
        }
        String url = Uri.parse("https://graph.facebook.com").buildUpon()
                .appendPath(token.getUserId())
                .appendPath("picture")
                .appendQueryParameter("type", "large")
                .appendQueryParameter("access_token", token.getToken())
                .build().toString();
        LogUtil.iT(TAG, "getFbPicture:" + url);
        callBack.onSuccess(url);
    }

    public void setPlayerFinderCallback(IPlayerFinderCallBack callBack) {
        playerFinderCallBack = callBack;
    }

    /**
     * 打开 Facebook 好友查找页面，关闭后回调 onFinish，取消或出错回调 onCancel
     */
    public void showPlayerFinder(Activity activity) {
        // Because callbackManager is set only once, only one activity callback is registered,
        // however often the finder is shown.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            // 好友查找页面的结果经 onActivityResult 回到 callbackManager
            AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            });
        }
        FriendFinderDialog dialog = new FriendFinderDialog(activity);
        // Registered on each call, so each new dialog gets its own handlers on the shared manager.
        dialog.registerCallback(callbackManager, new FacebookCallback<FriendFinderDialog.Result>() {
            @Override
            public void onSuccess(FriendFinderDialog.Result result) {
                LogUtil.iT(TAG, "playerFinder finish");
                if (playerFinderCallBack != null) {
                    playerFinderCallBack.onFinish();
                }
            }

            @Override
            public void onCancel() {
                LogUtil.iT(TAG, "playerFinder cancel");
                if (playerFinderCallBack != null) {
                    playerFinderCallBack.onCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.iT(TAG, "playerFinder error:" + e.getMessage());
                // Errors reach the game the same way a cancel does.
                onCancel();
            }
        });
        dialog.show();
    }
}
