/*
 * Exposes the account features as one facade: each public method logs the call through LogUtil and
 * then passes the same arguments to the AccountManager singleton. That manager does the work and
 * reports back through the callbacks passed in or registered with the setters. The facade keeps no
 * state beyond that manager reference, so results such as getUserInfo come straight from the
 * manager.
 */
package com.aq.sdk.account;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ChangePasswordCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 账号API 调用
 *
 */
public class AccountClientApi {
    private static final String TAG = AccountClientApi.class.getSimpleName();

    //对象
    private static AccountClientApi sInstance;
    /**
     * Taken once when the facade is built; every method below goes through this same manager
     * instance.
     */
    private final AccountManager accountManager = AccountManager.getInstance();

    private AccountClientApi() {
    }

    /**
     * Creates the facade lazily on the first call and returns that same object afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static AccountClientApi getInstance() {
        if (sInstance == null) {
            sInstance = new AccountClientApi();
        }
        return sInstance;
    }

    /**
     * 初始化
     *
     * @param activity
     * @param accountParameter
     * @param callback
     */
    public void init(Activity activity, AccountParameter accountParameter, InitCallback callback) {
        LogUtil.iT(TAG, "init:");
        accountManager.init(activity, accountParameter, callback);
    }


    /**
     * 登录
     *
     * @param activity
     * @param callback
     */
    public void login(Activity activity, LoginCallback callback) {
        LogUtil.iT(TAG, "login:");
        // A null or finishing activity makes login return silently: the manager is not called, so
        // the callback is never invoked for that attempt.
        if (activity != null && !activity.isFinishing()) {
            accountManager.login(activity, callback);
        }
    }

    /**
     * 登出
     */
    public void logout() {
        LogUtil.iT(TAG, "logout:");
        accountManager.logout();
    }

    /**
     * 注销回调
     *
     * @param logoutCallback
     */
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        LogUtil.iT(TAG, "setLogoutCallback:");
        accountManager.setLogoutCallback(logoutCallback);
    }

    /**
     * 切换账号
     *
     * @param callback
     */
    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        LogUtil.iT(TAG, "setSwitchAccountCallback:");
        accountManager.setSwitchAccountCallback(callback);
    }


    /**
     * 提交角色信息
     *
     * @param roleInfo
     */
    public void submitRoleInfo(RoleInfo roleInfo) {
        // The role object is concatenated into the log, so its toString output is what appears
        // there.
        LogUtil.iT(TAG, "submitRoleInfo:" + roleInfo);

        accountManager.submitRoleInfo(roleInfo);
    }

    /**
     * 绑定账号
     *
     * @param activity
     */
    public void bindAccount(Activity activity) {
        LogUtil.iT(TAG, "bindAccount:");

        accountManager.bindAccount(activity);

    }

    /**
     * 绑定账号回调
     *
     * @param callback
     */
    public void setBindAccountCallback(BindAccountCallback callback) {
        LogUtil.iT(TAG, "setBindAccountCallback:");
        accountManager.setBindAccountCallback(callback);
    }

    /**
     * 显示账号中心
     *
     * @param activity
     */
    public void showAccountCenter(Activity activity) {
        LogUtil.iT(TAG, "showAccountCenter:");
        accountManager.showAccountCenter(activity);
    }

    /**
     * 处理登录请求结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult:");
        // Request code, result code and data pass through unchanged, so the manager sees exactly
        // what the host activity received.
        accountManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook 好友请求
     *
     * @param activity
     * @param callback
     */
    public void queryFacebookFriends(Activity activity, FacebookFriendsCallback callback) {
        LogUtil.iT(TAG, "queryFacebookFriends:");
        accountManager.queryFacebookFriends(activity, callback);
    }

    /**
     * 显示绑定账号提示
     *
     * @param activity
     */
    public void showBindAccountTips(Activity activity) {
        // Unlike most methods here, this one and setChangePasswordCallback forward without a log
        // line.
        accountManager.showBindAccountTips(activity);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfo getUserInfo() {
        // Returns whatever the manager currently holds; nothing is cached in the facade.
        LogUtil.iT(TAG, "getUserInfo:");
        return accountManager.getUserInfo();
    }

    /**
     * 账号修改密码回调
     *
     * @param callback
     */
    public void setChangePasswordCallback(ChangePasswordCallback callback) {
        accountManager.setChangePasswordCallback(callback);
    }


}
