/*
 * Singleton entry point for user-account features, backed by a user plugin that `init` obtains
 * from PluginFactory and stores with the activity in shared fields. In cp-debug mode, `init`,
 * `login`, `logout` and `isSupportLogout` bypass the plugin, for example by showing a test login
 * dialog. Outside that mode, most entry points check for a null plugin first and return a default,
 * then post their UI work to the main thread through AbSdkImpl. The login callback stored by
 * `login(ILoginCallBack)` is what `onLoginSuccessToCp` and `onLoginFailToCp` later invoke.
 * `setEvent` saves role info in `extraData`, which the debug toast and `getExtraData` read back.
 * The deeplink, Firebase-token and enter-game listeners are held here and invoked only if they
 * were set before the matching event arrives.
 */
package com.aq.sdk.plug;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.forum.ForumManager;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.ViewUtils;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.webactivities.WebActivityManager;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;
import com.aq.sdk.callback.IDeeplinkCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IFirebaseMessageCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IEnterGameListener;
import com.aq.sdk.itfaces.IPluginUser;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.testing.TeLoginDialog;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.DataInfoUtil;
import com.aq.sdk.utils.FbUtil;

import java.util.List;

public class AppUser {

    private final static String TAG = "AppUser";

    private static AppUser instance;

    private ILoginCallBack mLoginCallBack;

    private IEnterGameListener enterGameListener;

    private Activity mContext;

    private IPluginUser userPlugin;

    /**
     * Last role info saved by saveRoleInfo or setExtraData; the debug toast and getExtraData read
     * it, and it stays null until a role with an id is reported.
     */
    private UserRoleInfo extraData;

    /**
     * Plain flag written by setZmg and returned by getZmg; no other code here reads it.
     */
    private boolean zmg;

    private IDeeplinkCallBack iDeeplinkCallBack;

    private IFirebaseMessageCallBack firebaseMessageCallBack;


    private AppUser() {
    }

    public static AppUser getInstance() {
        if (instance == null) {
            instance = new AppUser();
        }
        return instance;
    }

    /**
     * 获取游戏插件
     */
    public void init(Activity activity) {
        mContext = activity;
        // The result is cast to IPluginUser; a null result is handled below, unless debug mode
        // returns first.
        userPlugin = (IPluginUser) PluginFactory.getInstance().initPlugin(activity, 1);
        LogUtil.iT(TAG, "userPlugin:" + userPlugin);
        // In cp-debug mode, games are initialized and the method returns, so a missing plugin is
        // not reported as an init failure.
        if (AbSdkImpl.getInstance().isCpDebug()) {
            AbSdkImpl.getInstance().initGames();
            LogUtil.iT(TAG, "测试环境：" + userPlugin);
            return;
        }

        if (userPlugin == null) {
            int strId = ResUtil.getStringId(activity, "base_strings_init_tips");
            // The tip toast is shown only when the string resource id is nonzero, but onInitFail
            // is reported in either case.
            if (strId != 0) {
                CommonUtils.showCodeAndTipToast(activity, "1A0002", activity.getString(strId));
            }
            AbSdkImpl.getInstance().onInitFail("userPlugin is null");
        }
    }

    /**
     * 登录入口
     */
    public void login(ILoginCallBack loginCallBack) {
        // The callback must be stored before the login starts, because the plugin's result comes
        // back later through onLoginSuccessToCp or onLoginFailToCp, which read this field.
        mLoginCallBack = loginCallBack;
        login();
    }

    public void login() {
        LogUtil.iT(TAG, "login called; userPlugin==" + userPlugin);
        // A repeated call detected by isDoubleCall is dropped without notifying the login
        // callback.
        if (AbCommonUtil.isDoubleCall()) {
            LogUtil.iT(TAG, "isDoubleLoginClick=true");
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (AbSdkImpl.getInstance().isCpDebug()) {
                    // Debug mode replaces mContext with AbSdkImpl's context and shows the test
                    // dialog instead of calling the plugin.
                    mContext = AbSdkImpl.getInstance().getContext();
                    TeLoginDialog teLoginDialog = new TeLoginDialog(mContext);
                    teLoginDialog.show();
                    return;
                }

                if (nullPlugin()) {
                    String errMsg = "user plugin is null";
                    LogUtil.iT(TAG, "登录插件为空，请检查sdk插件或者检查sdk接入逻辑");
                    // A missing plugin is reported as a login failure with code "5", so the caller
                    // still gets a result.
                    AbSdkImpl.getInstance().onLoginFail("5", errMsg);
                    return;
                }
                AbEventUtil.submitEvent(205);
                userPlugin.login();
            }
        });
    }

    /**
     * 登陆回调(cp在登录成功和失败后的处理)
     */
    public void onLoginFailToCp(final String errCode, final String errMsg) {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A result that arrives before any callback was set is only logged and then lost.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginFail(errCode, errMsg);
                } else {
                    LogUtil.iT(TAG, "onLoginFailToCp  登录回调对象为空，请检查登录接口");
                }
            }
        });
    }

    /**
     * 登陆回调(cp在登录成功和失败后的处理)
     */
    public void onLoginSuccessToCp(final AbLoginResult loginResult) {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginSuccess(loginResult);
                } else {
                    LogUtil.iT(TAG, "onLoginSuccessToCp 登录回调对象为空，请检查登录接口");
                }
            }
        });
    }

    /**
     * 是否支持账号切换
     */
    public boolean isSupportLogout() {
        // Debug mode reports logout support as true, even when no plugin is loaded.
        if (AbSdkImpl.getInstance().isCpDebug()) {
            LogUtil.iT(TAG, "测试环境isSupportLogout");
            return true;
        }
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.isSupportLogout();
    }

    /**
     * 登出入口
     */
    public void logout() {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "logout called ");
                // In debug mode or without a plugin, logout completes at once through onLogout, so
                // the logout notification is still delivered.
                if (AbSdkImpl.getInstance().isCpDebug() || nullPlugin()) {
                    LogUtil.iT(TAG, "测试环境logout called ");
                    AbSdkImpl.getInstance().onLogout();
                    return;
                }
                userPlugin.logout();
            }
        });
    }


    /**
     * 上报事件
     */
    public void setEvent(int type, String eventName, UserRoleInfo extraData) {
        LogUtil.iT(TAG, "setEvent called ; type=" + type + ";eventName:" + eventName);
        // In debug mode, role info is saved before the null-plugin check, since the plugin may be
        // absent there; this test only rejects a null id, so an empty id is still saved.
        if (AbSdkImpl.getInstance().isCpDebug() && extraData != null && extraData.getRoleId() != null) {
            saveRoleInfo(extraData);
        }
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Saving the role and forwarding it to AppEvents and the plugin happen only for a
                // non-empty role id; the funnel event, type-315 handling and toast below still run
                // without one.
                if (extraData != null && !TextUtils.isEmpty(extraData.getRoleId())) {
                    LogUtil.iT(TAG, "RoleID not null, type=" + type);
                    saveRoleInfo(extraData);
                    AppEvents.getInstance().setEvent(type, eventName, extraData);
                    userPlugin.submitExtraData(type, extraData);
                }

                // Example: with a self SDK app id of 7, type 25 submits 725; type 5 or 150 is
                // submitted as is; a negative type submits nothing; and if the app id equals
                // Integer.MIN_VALUE, types 20 to 99 submit nothing.
                if (type > 19 && type < 100) {
                    //自定义漏斗事件埋点
                    if (AbSdkImpl.getInstance().getSefSdkAppId() != Integer.MIN_VALUE) {
                        AbEventUtil.submitEvent(AbSdkImpl.getInstance().getSefSdkAppId() * 100 + type);
                    }
                } else if (type >= 0) {
                    //标准漏斗事件埋点
                    AbEventUtil.submitEvent(type);
                }

                // Type 315 refreshes the customer-service user info and passes the extraData
                // argument to the enter-game listener, even when that argument has no role id.
                if (type == 315) {
                    AppService.getInstance().updateUserInfo();
                    if (enterGameListener != null) {
                        enterGameListener.enterGame(extraData);
                    }
                }
                // Runs for every event posted here; it shows a toast only when the TestMethod
                // config is 1.
                tipEventDebugMode(type);

            }
        });

    }

    /**
     * 设置进入游戏监听（type = 315 时回调）
     */
    public void setEnterGameListener(IEnterGameListener listener) {
        this.enterGameListener = listener;
    }

    private void saveRoleInfo(UserRoleInfo extraData) {
        this.extraData = extraData;
        GameRoleInfo gameRoleInfo = DataInfoUtil.updateRoleInfo(mContext, extraData);
        BaseLibManager.getInstance().setGameRoleInfo(gameRoleInfo);
    }

    private void tipEventDebugMode(int type) {
        if (AbSdkImpl.getInstance().getIntConfig("TestMethod") == 1) {
            String roleId = null;
            String roleName = null;
            int serverId = 0;
            long roleCreateTime = 0;
            // Fields default to null or 0 when no role has been saved yet.
            if (extraData != null) {
                roleId = extraData.getRoleId();
                serverId = extraData.getServerId();
                roleName = extraData.getRoleName();
                roleCreateTime = extraData.getRoleCreateTime();
            }
            String text = "type = " + type + " ; "
                    + " ; "
                    + "roleId=" + roleId + "; roleName=" + roleName + "; serverId=" + serverId + "; createTime=" + roleCreateTime;
            Toast.makeText(AbSdkImpl.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 退出游戏入口
     */
    public void exit(IExitAppCallBack exitAppListener) {
        LogUtil.iT(TAG, "exit called ");
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Without a plugin, the game's own exit UI is shown through showExit.
                if (nullPlugin()) {
                    LogUtil.iT(TAG, "默认使用cp退出");
                    exitAppListener.showExit();
                } else {
                    userPlugin.exit(exitAppListener);
                }
            }
        });
    }

    public UserRoleInfo getExtraData() {
        return extraData;
    }

    public void setExtraData(UserRoleInfo data) {
        extraData = data;
    }

    /**
     * 是否支持账号中心
     */
    public boolean isSupportAccountCenter() {
        LogUtil.iT(TAG, "isSupportAccountCenter called ");
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.isSupportAccountCenter();
    }

    /**
     * 显示账号中心
     */
    public boolean showAccountCenter() {
        LogUtil.iT(TAG, "showAccountCenter called ");
        if (nullPlugin()) {
            return false;
        }
        // Returns true as soon as the work is posted, before the plugin has shown anything.
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.showAccountCenter();
            }
        });
        return true;
    }

    /**
     * 支持论坛
     */
    public int supportForum() {
        LogUtil.iT(TAG, "supportForum called ");
        // Forum support is reported as 0 regardless of the plugin or config.
        return 0;
    }

    /**
     * 活动运营
     */
    public void showWebActivities(Activity context, WebActivitiesInfo info, IWebActivitiesCallBack iWebActivitiesCallBack) {
        LogUtil.iT(TAG, "operatingActivities called ");
        // Invalid info returns silently; the activities callback is not called.
        if (!DataInfoUtil.webActivitiesInfoCorrect(info)) {
            return;
        }

        if (nullPlugin()) {
            return;
        }

        AbSdkImpl.getInstance().runOnMainThread(() -> {
            WebActivitiesRequestData requestData = new WebActivitiesRequestData();
            requestData.fromArea = info.fromArea;
            requestData.zoneId = info.serverId;
            requestData.serverId = info.serverId;
            requestData.roleId = info.roleId;
            requestData.category = info.category;
            requestData.activityId = info.activityId;
            // User id and token are read from stored data when the runnable runs, not when this
            // method is called.
            requestData.userId = BaseLibManager.getInstance().getUserId(context);
            requestData.token = SpUtil.getUserToken(context);

            WebActivityManager.getInstance().showWebActivities(context, requestData, new IWebActivityCallBack() {
                @Override
                public void onOpenAct() {
                    if (iWebActivitiesCallBack != null) {
                        iWebActivitiesCallBack.onOpenAct();
                    }
                }

                @Override
                public void onCloseAct() {
                    if (iWebActivitiesCallBack != null) {
                        iWebActivitiesCallBack.onCloseAct();
                    }
                }
            });
            // Registers an activity-result callback, so results of activities opened by
            // WebActivityManager are passed back to it.
            AbSdkImpl.getInstance().setActivityCallback((requestCode, resultCode, data) -> {
                WebActivityManager.getInstance().onActivityResult(requestCode, resultCode, data);
            });

        });


    }


    /**
     * 展示网页弹窗
     */
    public void showWebDialog(Activity activity, String termsOfServiceUrl) {
        LogUtil.iT(TAG, "showWV url:" + termsOfServiceUrl);
        // The dialog itself does not use the plugin, but a missing plugin still stops it from
        // showing.
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TermContentDialog termContentDialog = new TermContentDialog(activity, termsOfServiceUrl);
                termContentDialog.show();
            }
        });
    }


    /**
     * 支持广告
     */
    public int supportAd() {
        LogUtil.iT(TAG, "supportAcd called ");
        if (nullPlugin()) {
            return 0;
        }
        // Plugin support gives 1; otherwise the integer value of the supportAcd config is
        // returned.
        if (userPlugin.supportAcd()) {
            return 1;
        }
        return AbSdkImpl.getInstance().getIntConfig("supportAcd");
    }

    /**
     * 展示qq
     */
    public int supportQq() {
        LogUtil.iT(TAG, "supportQQ called ");
        if (nullPlugin()) {
            return 0;
        }
        // The supportQQ config is consulted only when a plugin is loaded; otherwise the result is
        // 0.
        return AbSdkImpl.getInstance().getIntConfig("supportQQ");
    }


    private boolean nullPlugin() {
        if (userPlugin == null) {
            LogUtil.iT(TAG, "userPlugin is null ");
            return true;
        }
        return false;
    }

    public void setZmg(boolean zmg) {
        this.zmg = zmg;
    }

    public boolean getZmg() {
        return zmg;
    }

    /**
     * 是否支持客服
     *
     * @return true 支持 ，false 不支持
     */
    public boolean supportCustomerService() {
        LogUtil.iT(TAG, "supportCustomerService");
        // Short-circuit evaluation keeps the plugin from being called when it is null.
        return !nullPlugin() && userPlugin.supportCustomerService();
    }

    /**
     * 显示客服页面
     */
    public void showCustomerServicePage(Activity activity) {
        LogUtil.iT(TAG, "showCustomerServicePage");
        if (nullPlugin()) {
            return;
        }
        // A plugin that does not support customer service leaves the call as a log line only.
        if (userPlugin.supportCustomerService()) {
            userPlugin.showCustomerServicePage(activity);
        } else {
            LogUtil.iT(TAG, "非官方包，请走url的客服方式");
        }

    }

    /**
     * deeplink机制
     */
    public void setDeeplinkCallback(IDeeplinkCallBack iDeeplinkCallback) {
        this.iDeeplinkCallBack = iDeeplinkCallback;
    }

    public void onInitIntent(String url) {
        // A deeplink that arrives before setDeeplinkCallback is dropped, so the callback has to be
        // registered first.
        if (this.iDeeplinkCallBack != null) {
            iDeeplinkCallBack.deeplinkContinueUserActivity(url);
        }
    }

    /**
     * 打开指定url
     */
    public void openServiceWithUrl(Activity activity, String url) {
        if (nullPlugin()) {
            return;
        }

        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //暂不处理
            }
        });
    }

    public void showCustomizeScoreUi(Activity activity) {
        LogUtil.iT(TAG, "showCustomizeScoreUI");
        if (nullPlugin()) {
            return;
        }
        // As with the other UI helpers here, the rating UI is not shown without a plugin, even
        // though it does not call the plugin.
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showCustomizeScoreUi(activity);
            }
        });
    }

    public void showPlayStoreScoreUi(Activity activity) {
        LogUtil.iT(TAG, "showPlayStoreScoreUi");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showPlayStoreScoreUi(activity);
            }
        });
    }

    /**
     * 获取fb头像
     */
    public void getFbPicture(IFbPictureCallBack iFbPictureCallBack) {
        LogUtil.iT(TAG, "getFbPicture");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FbUtil.getInstance().getFbPicture(iFbPictureCallBack);
            }
        });
    }

    /**
     * fb跳转监听
     */
    public void setPlayerFinderCallback(IPlayerFinderCallBack iPlayerFinderCallBack) {
        LogUtil.iT(TAG, "setPlayerFinderCallback");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FbUtil.getInstance().setPlayerFinderCallback(iPlayerFinderCallBack);
            }
        });
    }


    /**
     * 跳入fb好友查找页面
     */
    public void showPlayerFinder(Activity activity) {
        LogUtil.iT(TAG, "showPlayerFinder");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FbUtil.getInstance().showPlayerFinder(activity);
            }
        });
    }

    /**
     * 获取好友列表
     */

    public void getFbFriends(IFbFriendsCallBack iFbFriendsCallback) {
        LogUtil.iT(TAG, "getFbFriends");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.getFbFriends(iFbFriendsCallback);
            }
        });
    }


    /**
     * firebase通道回调设置
     */
    public void setFirebaseTokenListener(IFirebaseMessageCallBack firebaseMessageCallBack) {
        this.firebaseMessageCallBack = firebaseMessageCallBack;
    }

    public void onFirebaseNewToken(String token) {
        // A new token is dropped when no listener has been set.
        if (firebaseMessageCallBack != null) {
            firebaseMessageCallBack.onNewToken(token);
        }

    }


    public void showNetworkTestPage(Activity activity) {
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(() -> NetDetectUtil.showCheckView(activity));
    }

    /**
     * 一键绑定
     */
    public void bindAccount(Activity activity) {
        LogUtil.iT(TAG, "bindAccount");
        if (nullPlugin()) {
            return;
        }

        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.bindAccount(activity);
            }
        });


    }

    /**
     * 是否支持一键绑定
     */
    public boolean supportBind() {
        LogUtil.iT(TAG, "supportBind");
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.supportBind();
    }

    /**
     * 游客账号是否已绑定的
     *
     * @return true， 绑定，false，未绑定
     */
    public boolean isAccountBound(Activity activity) {
        LogUtil.iT(TAG, "isAccountBound");
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.isAccountBound(activity);
    }

    /**
     * 显示绑定弱提示
     */
    public void showBindAccountTips(Activity activity) {
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.showBindAccountTips(activity);
            }
        });

    }


    public void showForum(Activity activity) {
        LogUtil.iT(TAG, "showForum");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ForumManager.getInstance().showForum(activity, false);
            }
        });
    }


    public void showForumWithControl(Activity activity) {
        LogUtil.iT(TAG, "showForumWithControl");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ForumManager.getInstance().showForum(activity, true);
            }
        });
    }

    /**
     * Third-party accounts set from outside; bindFb scans this list, and it stays null until
     * setAccountList is called.
     */
    private List<ThirdAccount> accountList;

    public void setAccountList(List<ThirdAccount> accountList) {
        this.accountList = accountList;
    }

    public boolean bindFb() {
        // A null or empty list gives false; for example, types [google, facebook] return true once
        // the second entry is reached.
        if (accountList != null && accountList.size() > 0) {
            for (ThirdAccount data : accountList) {
                if ("facebook".equals(data.getType())) {
                    return true;
                }
            }
        }
        return false;

    }

}
