/*
 * Singleton entry point that the game calls for the account module. It keeps the activity,
 * parameters, current user and role, and the game's callbacks. It hands login, binding, account
 * center and Facebook friends work to the other managers, which call it back when login, switch,
 * bind or password change succeeds. Login and switch success both go through saveUser, which makes
 * the user current, stores it and clears the logout flag. logout clears the user and sets that
 * flag.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ChangePasswordCallback;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.plug.AppEvents;

import java.util.List;

/**
 * 账号模块入口：保存参数、当前用户和游戏的回调
 */
public class AccountManager {

    private static final String TAG = "AccountManager";
    private static AccountManager sInstance;

    /**
     * The last activity given to init or login. saveUser and logout use it for storage and for the
     * logout flag.
     */
    private Activity mContext;
    private AccountParameter mParameter;
    private UserInfo mUserInfo;
    private RoleInfo mRoleInfo;
    private LoginCallback mLoginCallback;
    private LogoutCallback mLogoutCallback;
    private SwitchAccountCallback mSwitchAccountCallback;
    private BindAccountCallback mBindAccountCallback;
    private ChangePasswordCallback mChangePasswordCallback;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    /**
     * 参数要先保存：AccountUrl 加载时读取 url
     */
    public void init(Activity activity, AccountParameter parameter, InitCallback callback) {
        mContext = activity;
        mParameter = parameter;
        // callback.success() runs as soon as LoginFlowManager.init returns. A null callback is
        // allowed.
        LoginFlowManager.getInstance().init(activity, parameter, callback);
        if (callback != null) {
            callback.success();
        }
    }

    public AccountParameter getParameter() {
        return mParameter;
    }

    public void login(Activity activity, LoginCallback callback) {
        mContext = activity;
        // Kept for loginSuccess. A later login call replaces the earlier callback.
        mLoginCallback = callback;
        LoginFlowManager.getInstance().login(activity);
    }

    public void loginSuccess(UserInfo info) {
        LogUtil.iT(TAG, "loginSuccess:" + info.userId);
        // The user is stored before the game is told, so getUserInfo already returns it inside the
        // callback.
        saveUser(info);
        if (mLoginCallback != null) {
            mLoginCallback.success(info);
        }
    }

    public void switchSuccess(UserInfo info) {
        LogUtil.iT(TAG, "switchSuccess:" + info.userId);
        saveUser(info);
        // A switch reports only to the switch callback; the login callback is not called.
        if (mSwitchAccountCallback != null) {
            mSwitchAccountCallback.switchSuccess(info);
        }
    }

    private void saveUser(UserInfo info) {
        mUserInfo = info;
        AccountDao.getInstance().saveLoginInfo(mContext, info);
        // Marks the state as not logged out through LoginFlowManager, the reverse of what logout
        // sets.
        LoginFlowManager.getInstance().setLogout(mContext, false);
    }

    /**
     * 注册上报
     */
    public void register(String userId) {
        AppEvents.getInstance().register(userId);
    }

    /**
     * 新注册用户首次绑定的平台
     */
    public void firstBind(List<PlatformAccount> accountList) {
        // Only logs the list; nothing else here uses it.
        LogUtil.iT(TAG, "firstBind:" + accountList);
    }

    public void logout() {
        LogUtil.iT(TAG, "logout");
        // Platform logout runs first. The logout flag is then set and the user cleared before the
        // game's callback runs, so getUserInfo returns null inside it.
        PlatformManager.getInstance().logout();
        LoginFlowManager.getInstance().setLogout(mContext, true);
        mUserInfo = null;
        if (mLogoutCallback != null) {
            mLogoutCallback.logout();
        }
    }

    /**
     * 注销账号申请成功后关闭页面：登出
     */
    public void onLogout() {
        logout();
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        mLogoutCallback = logoutCallback;
    }

    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        mSwitchAccountCallback = callback;
    }

    public void setBindAccountCallback(BindAccountCallback callback) {
        mBindAccountCallback = callback;
    }

    public void setChangePasswordCallback(ChangePasswordCallback callback) {
        mChangePasswordCallback = callback;
    }

    public void changePasswordSuccess() {
        if (mChangePasswordCallback != null) {
            mChangePasswordCallback.changeSuccess();
        }
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        mRoleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return mRoleInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 登录成功弹窗之后、通知游戏之前，绑定提示等页面使用正在登录的用户
     */
    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
    }

    public void bindAccount(Activity activity) {
        bindAccount(activity, false);
    }

    /**
     * 绑定结果交给游戏，绑定页面每次打开都重新注册（多个页面共用一个回调）
     */
    public void bindAccount(Activity activity, boolean fromCenter) {
        PlatformManager.getInstance().setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                if (mBindAccountCallback != null) {
                    mBindAccountCallback.bindSuccess(accountList);
                }
            }

            @Override
            public void bindFail() {
                if (mBindAccountCallback != null) {
                    mBindAccountCallback.bindFail();
                }
            }
        });
        // The wrapper is registered before the page opens, so results sent to PlatformManager's
        // bind callback, for example from AccountCenterManager.bindSuccess or
        // FacebookFriendsTipsDialog, reach the game. With no game callback set, the result is
        // dropped.
        AccountCenterManager.getInstance().bindAccount(activity, fromCenter);
    }

    public void showAccountCenter(Activity activity) {
        AccountCenterManager.getInstance().showAccountCenter(activity);
    }

    /**
     * 游客才提示绑定
     */
    public void showBindAccountTips(final Activity activity) {
        // There is no prompt without a user or for a user who is not a guest.
        if (mUserInfo == null || !mUserInfo.guest()) {
            return;
        }
        BindAccountTipsDialog dialog = new BindAccountTipsDialog(activity);
        dialog.setDialogClickCallback(new DialogClickCallback() {
            @Override
            public void left() {
            }

            @Override
            public void right() {
                // Only the right button does anything: it opens binding with fromCenter false, so
                // closing the page does not return to the account center.
                bindAccount(activity);
            }
        });
        dialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void queryFacebookFriends(Activity activity, FacebookFriendsCallback callback) {
        FacebookFriendsManager.getInstance().queryFacebookFriends(activity, callback);
    }
}
