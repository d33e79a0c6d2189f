/*
 * Channel account contract. After init it handles login, logout, the account center, exit, account
 * binding and Facebook friends. Most actions have a query beside them (isSupportLogout,
 * isSupportAccountCenter, supportCustomerService, supportBind, isAccountBound) that reports
 * whether the action applies.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.model.UserRoleInfo;

/**
 * 用户插件（type 1）：登录、登出、账号中心、退出、绑定
 */
public interface IPluginUser {
    /** 渠道初始化；结束时回调 AbSdkImpl.onInitSuccess / onInitFail */
    void init(Activity activity);

    void login();

    void logout();

    boolean isSupportLogout();

    boolean isSupportAccountCenter();

    void showAccountCenter();

    void exit(IExitAppCallBack exitAppCallBack);

    /**
     * Takes an int event type and the role, the same pair that IAbSdk.setEvent carries as event id
     * and role.
     */
    void submitExtraData(int type, UserRoleInfo roleInfo);

    boolean supportAcd();

    boolean supportCustomerService();

    void showCustomerServicePage(Activity activity);

    void getFbFriends(IFbFriendsCallBack callBack);

    void bindAccount(Activity activity);

    boolean supportBind();

    boolean isAccountBound(Activity activity);

    void showBindAccountTips(Activity activity);
}
