/*
 * Looks up the current player's Facebook friends through the SDK server and reports them to a
 * FacebookFriendsCallback, either as a JSONArray or as a failure message. queryFacebookFriends
 * first checks the Facebook access token and the account's Facebook bind status. When either is
 * unusable it shows a FacebookFriendsTipsDialog instead of querying. A valid token leads to
 * AccountNetApi.facebookFriends, whose reply goes to querySuccess, friendsEmpty or
 * queryFacebookFriendsFail. The singleton keeps the last activity and callback in fields, so the
 * dialogs and the bind callback registered with PlatformManager can later resume the query with
 * them.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;

import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.FacebookFriendsTipsDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.FacebookFriendsRequestData;
import com.aq.sdk.account.network.bean.FacebookFriendsResponseData;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FacebookFriendsManager {

    private static final String TAG = "FacebookFriendsManager";

    private static FacebookFriendsManager manager;

    /**
     * Set on every queryFacebookFriends call and read later by the dialogs, the bind callback and
     * the result methods. A new query replaces the activity and callback of an earlier one, so a
     * late reply goes to the newest callback.
     */
    private Activity mContext;
    private FacebookFriendsCallback mCallback;

    public static FacebookFriendsManager getInstance() {
        if (manager == null) {
            manager = new FacebookFriendsManager();
        }
        return manager;
    }

    private JSONArray fbFriendsArray;

    public void queryFacebookFriends(final Activity context, FacebookFriendsCallback callback) {
        mContext = context;
        mCallback = callback;
        final AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            LogUtil.iT(TAG, "未授权或移除应用");
            // With no current token the server is not called; the bind status alone decides
            // between the login dialog and the bind dialog.
            everAuth();
            return;
        }
        long time = token.getLastRefresh().getTime();
        LogUtil.iT(TAG, "刷新时间：" + AccountTimesUtil.getMmCpsTime(time));
        LogUtil.iT(TAG, "getFriends isExpired:" + token.isExpired());
        LogUtil.iT(TAG, "getFriends isDataAccessExpired:" + token.isDataAccessExpired());
        LogUtil.iT(TAG, "getFriends isLoggingBehaviorEnabled:" + FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS));
        LogUtil.iT(TAG, "getFriends token:" + token);

        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // An expired token or a missing Facebook bind stops the query here. A bound account gets
        // the login dialog, an unbound one gets the bind dialog, and nothing is reported to the
        // callback from this branch.
        if (token.isExpired()||!userInfo.getBindStatus(PlatformType.FACEBOOK)){
            LogUtil.iT(TAG, "查询fb好友，fb登录token失效");
            if (userInfo.getBindStatus(PlatformType.FACEBOOK)) {
                showLoginTips();
            } else {
                showBindTips();
            }
        }else {
            // The request carries the SDK user id and SDK token together with the Facebook access
            // token string.
            AccountNetApi.facebookFriends(mContext,
                    new FacebookFriendsRequestData( userInfo.userId, userInfo.token,  token.getToken()),
                    new ITaskListener<FacebookFriendsResponseData>() {
                        @Override
                        public void onSuccess(ResponseResult<FacebookFriendsResponseData> result) {
                            LogUtil.iT(TAG, " result.data:" + result.data);
                            // A null body, a null list and an empty list are all treated as an
                            // empty friends list, which is then judged by the age of the token's
                            // last refresh.
                            if (result.data == null || result.data.facebookUser==null||result.data.facebookUser.isEmpty()) {
                                // 好友列表为空
                                friendsEmpty(token.getLastRefresh().getTime());
                                return;
                            }
                            LogUtil.iT(TAG, "result.data.facebookUser:" +result.data.facebookUser.size());
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                // The bean list is written to JSON with the shared Gson instance
                                // and parsed back as an org.json JSONArray, the type that the
                                // callback's success method takes.
                                String toJson = gson.toJson(result.data.facebookUser);
                                JSONArray array = new JSONArray(toJson);
                                LogUtil.iT(TAG, "array:" + array);
                                querySuccess(array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // A network failure reports the localized text of the
                            // base_net_tips_text resource to the callback.
                            queryFacebookFriendsFail(ResUtil.getStringValue(context, "base_net_tips_text"));
                        }
                    });
        }
    }

    private void everAuth() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo.getBindStatus(PlatformType.FACEBOOK)) {
            showLoginTips();
        } else {
            showBindTips();
        }
    }

    private void friendsEmpty(long lastRefresh) {
        long now = System.currentTimeMillis();
        long diff = now - lastRefresh;
        long time = AccountManager.getInstance().getParameter().fbFriendReLoginTime;
        // A configured fbFriendReLoginTime above zero is used as the limit in milliseconds; zero
        // or less falls back to 30 days, 30*24*60*60*1000 = 2,592,000,000 ms. With the default, a
        // token last refreshed 40 days ago shows the login dialog, while one refreshed 10 days ago
        // reports the empty list as a failure.
        long fb_friend_re_login_timeover = time>0? time:30L * 24 * 60 * 60 * 1000;
        if (diff > fb_friend_re_login_timeover) {
            LogUtil.iT(TAG, "授权时间超过30天，弹出授权提示框");
            // 长时间未登录，提示重新登录
            showLoginTips();

        } else {
            LogUtil.iT(TAG, "授权时间未超过30天，返回失败给cp");
            // 登录30天内，返回好友列表为空
            queryFacebookFriendsFail("好友列表为空");
        }
    }

    private void showLoginTips() {
        // 重新授权的绑定结果不交给上一个绑定回调
        PlatformManager.getInstance().setBindAccountCallback(null);
        FacebookFriendsTipsDialog dialog = new FacebookFriendsTipsDialog(mContext, false);
        dialog.show();
    }

    private void showBindTips() {
        // The bind callback is registered before the dialog is shown, so a bind completed from
        // that dialog is delivered here.
        PlatformManager.getInstance().setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                boolean have = false;
                // Any returned account whose type matches the Facebook platform name, ignoring
                // case, restarts the query with the stored activity and callback. A list without
                // such an account reports a failure instead.
                for (PlatformAccount account : accountList) {
                    if (account.getType().equalsIgnoreCase(PlatformType.FACEBOOK.name)) {
                        queryFacebookFriends(mContext, mCallback);
                        have = true;
                    }
                }
                if (!have) {
                    queryFacebookFriendsFail("未绑定fb");
                }
            }

            @Override
            public void bindFail() {
                queryFacebookFriendsFail("取消绑定fb");
            }
        });
        FacebookFriendsTipsDialog dialog = new FacebookFriendsTipsDialog(mContext, true);
        dialog.show();
    }

    private void queryFacebookFriendsFail(String msg) {
        LogUtil.iT(TAG, "查询fb好友失败：" + msg);
        // Without a callback the failure is only logged.
        if (mCallback != null) {
            mCallback.fail(msg);
        } else {
            LogUtil.iT(TAG, "fbFriendsListener 回调未设置");
        }
    }

    private void querySuccess(JSONArray array) {
        // Without a callback a success is dropped, and no log entry is written.
        if (mCallback != null) {
            mCallback.success(array);
        }
    }

}
