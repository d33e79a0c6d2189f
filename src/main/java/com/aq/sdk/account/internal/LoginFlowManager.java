/*
 * Drives the SDK's login sequence from stored state through to the success notification. login
 * picks one path from what AccountDao has persisted: the login dialog after a recorded logout, or
 * a device-adjust request when an original user id and token await migration. With nothing stored
 * it runs a guest login or opens the login dialog; otherwise it runs a token login. Successful
 * paths end in a LoginStatusDialog; dealLoginSuccess then runs the ban dialog, the guest bind
 * prompt and finally loginSuccess, and each dialog step calls loginSuccess itself once it is
 * answered. The singleton holds no state of its own: flags and times live in AccountDao, and bind
 * results arrive through a callback set on PlatformManager.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.aq.sdk.account.activity.LogoffAccountActivity;
import com.aq.sdk.account.activity.WebServiceActivity;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.callback.GuestLoginCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LogoffCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.LoginStatus;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.LoginStatusDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.dialog.RefundBanTipsDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.DeviceAdjustRequestData;
import com.aq.sdk.account.network.bean.DeviceAdjustResponseData;
import com.aq.sdk.account.network.bean.TokenLoginRequestData;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.plug.AppService;

import java.util.List;

public class LoginFlowManager {


    private static final String TAG = "LoginFlowManager";

    private static LoginFlowManager manager;

    private LoginFlowManager() {
    }

    public static LoginFlowManager getInstance() {
        if (manager == null) {
            manager = new LoginFlowManager();
        }
        return manager;
    }

    /**
     * Only forwards the activity and parameter to PlatformManager.
     */
    public void init(Activity activity, AccountParameter parameter, InitCallback callback) {
        LogUtil.iT(TAG, "parameter:" + parameter);
        PlatformManager.getInstance().init(activity, parameter);
    }

    /**
     * The checks run in a fixed order: a persisted logout flag wins over everything, then a
     * pending device adjustment, then the stored login info. Because an invalid non-guest token
     * sets that flag, the next call opens the dialog instead of retrying the same token.
     */
    public void login(Activity activity) {
        if (getLogout(activity)){
            loginDialog(activity);
            return;
        }
        if (shouldDeviceAdjust(activity)) {
            LogUtil.iT(TAG, "shouldFixDeviceInfo:" );
            deviceAdjust(activity);
            return;
        }
        // 登录
        UserInfo loginInfo = AccountDao.getInstance().getLoginInfo(activity);
        // 无本地数据
        if (loginInfo == null) {
            // With no stored info, closeAutoGuestRegister set to true opens the login choice;
            // otherwise a guest account is logged in silently.
            boolean closeAuto = AccountManager.getInstance().getParameter().closeAutoGuestRegister;
            if (closeAuto) {
                // 打开登录选择
                loginDialog(activity);
            } else {
                // 游客登录
                guestLogin(activity);
            }

            return;
        }
        String userId = loginInfo.userId;
        String token = loginInfo.token;
        // 本地数据不完整重新登录
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            // 打开登录选择
            loginDialog(activity);
            return;
        }

        // token 登录
        tokenLogin(activity, userId, token, loginInfo.guest());
    }

    private void deviceAdjust(Activity context) {
        String originalUserId = AccountDao.getInstance().getOriginalUserId(context);
        String originalToken = AccountDao.getInstance().getOriginalToken(context);

        LogUtil.iT(TAG, "originalUserId:" + originalUserId);
        // The token is logged as-is only when empty; any other value is printed as three
        // asterisks.
        LogUtil.iT(TAG, "originalToken:" + (TextUtils.isEmpty(originalToken) ? originalToken : "***"));
        AccountNetApi.deviceAdjust(
                context, new DeviceAdjustRequestData(originalUserId, originalToken), new ITaskListener<DeviceAdjustResponseData>() {
                    @Override
                    public void onSuccess(ResponseResult<DeviceAdjustResponseData> result) {
                        // 不论结果都清除标记，这样下次不会进入设备调整
                        AccountDao.getInstance().setUpdateToNew(context, false);
                        if (result.success()) {
                            AccountEventManager.getInstance().submitEvent(571);
                            DeviceAdjustResponseData data = result.data;
                            // A returned token is used with the original user id for a token
                            // login. Without a token, a guest flag leads to a guest login, and
                            // anything else, including null data, opens the login dialog. Example:
                            // data with an empty token and guest true goes to guestLogin.
                            if (data != null && !TextUtils.isEmpty(data.getToken())) {
                                tokenLogin(context, originalUserId, data.getToken(),
                                        data.getGuest());
                                return;
                            }
                            if (data != null && data.getGuest()) {
                                guestLogin(context);
                                return;
                            }
                            loginDialog(context);
                        } else {
                            // 失败也跳到登录
                            AccountEventManager.getInstance().submitEvent(
                                    572, result.code,
                                    result.tips);
                            loginDialog(context);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        AccountEventManager.getInstance().submitEvent(
                                572, "1A0001",
                                ResUtil.getStringValue(context, "base_net_tips_text"));
                        // A network error does not fall through to the login dialog; the player is
                        // offered a retry instead.
                        deviceAdjustFail(context);
                    }
                });
    }

    private void deviceAdjustFail(Activity context) {
        String term = ResUtil.getStringValue(context, "base_retry_term");
        // A single-button tips dialog whose right button repeats the whole deviceAdjust request,
        // reading the original values afresh from AccountDao.
        new TipsDialog.Builder()
                .setContent(ResUtil.getStringValue(context, "base_net_tips_text"))
                .setRight(term)
                .setOneBt(true)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onRight() {
                        deviceAdjust(context);
                    }

                    @Override
                    public void onLeft() {

                    }
                })
                .build(context).show();
    }

    private boolean shouldDeviceAdjust(Activity activity) {
        String originalUserId = AccountDao.getInstance().getOriginalUserId(activity);
        String originalToken = AccountDao.getInstance().getOriginalToken(activity);
        boolean updateToNew = AccountDao.getInstance().getUpdateToNew(activity);
        // All three values must hold. Example: a set update flag with an empty original token
        // returns false, and the normal login path runs.
        return !TextUtils.isEmpty(originalUserId) && !TextUtils.isEmpty(originalToken) && updateToNew;

    }

    private void guestLogin(Activity context) {
        // Success shows the status dialog only for a non-null info, otherLogin opens the login
        // dialog, and failure only shows a toast built from the code and message.
        GuestLoginManager.getInstance().login(context, new GuestLoginCallback() {
            @Override
            public void success(UserInfo info) {
                if (info != null) {
                    LogUtil.iT(TAG, "登录成功:");
                    showLoginStatusDialog(context, info, false);
                }
            }

            @Override
            public void otherLogin() {
                // 进入登录页
                loginDialog(context);
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.iT(TAG, "登录失败:" + code + "，message：" + message);
                CommonUtils.centerToast(context, AccountUtil.formatTips(code, message));
            }
        });
    }

    private void tokenLogin(Activity context, String userId, String token, boolean isGuest) {
        AccountNetApi.tokenLogin(context, new TokenLoginRequestData(userId, token),
                new ITaskListener<UserInfo>() {
                    @Override
                    public void onSuccess(ResponseResult<UserInfo> result) {
                        if (result.success()) {
                            LogUtil.iT(TAG, "token 登录成功:");
                            AccountEventManager.getInstance().submitEvent(220);
                            showLoginStatusDialog(context, result.data, false);
                        } else {
                            // An invalid-token code makes a guest log in again silently. A normal
                            // user is instead marked logged out before the error dialog, so the
                            // following login call goes straight to the login dialog. Any other
                            // server error shows the same error dialog without setting the logout
                            // flag.
                            if (AccountUtil.isTokenInvalid(result.code)) {
                                AccountEventManager.getInstance().submitEvent(
                                        221, result.code,
                                        result.tips);
                                if (isGuest) {
                                    // 游客静默登录
                                    guestLogin(context);
                                } else {
                                    // 普通用户
                                    setLogout(context,true);
                                    loginErrorDialog(context, LoginStatus.TOKEN_INVALID);
                                }
                            } else {
                                loginErrorDialog(context, LoginStatus.TOKEN_INVALID);
                                AccountEventManager.getInstance().submitEvent(
                                        221, result.code,
                                        result.tips);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtil.iT(TAG, "登录失败:" + e);
                        AccountEventManager.getInstance().submitEvent(
                                221, "1A0001",
                                ResUtil.getStringValue(context, "base_net_tips_text"));
                        // Network errors skip the error dialog; loginFail picks the next step from
                        // the guest flag.
                        loginFail(context, isGuest);
                    }
                });
    }

    /**
     * On a network error the guest flag of the token login chooses between a silent guest login
     * and the login dialog.
     */
    private void loginFail(Activity activity, boolean guest) {
        // token登录网络错误
        // 静默登录
        if (guest) {
            guestLogin(activity);
        } else {
            loginDialog(activity);
        }
    }


    public void loginDialog(Activity activity) {
        // Each call submits an event before the dialog is shown.
        AccountEventManager.getInstance().submitEvent(206);
        new LoginDialog(activity).show();
    }

    public void passwordLogin(Activity activity, boolean switchAccount) {
        new PasswordLoginDialog(activity, switchAccount).show();
    }

    public void showLoginStatusDialog(Activity activity, UserInfo info, boolean switchAccount) {
        // The automatic flows in this class always pass switchAccount false; this status dialog is
        // the common end point of the guest, token and device-adjust logins.
        new LoginStatusDialog(activity, LoginStatus.SUCCESS, info, switchAccount).show();
    }

    public void dealLoginSuccess(Activity activity, UserInfo info, boolean switchAccount) {
        // 处罚弹窗
        if (showRefundBanTips(activity, info, switchAccount)) {
            return;
        }
        // 账号绑定弹窗
        if (showBindAccountTips(activity, info, switchAccount)) {
            return;
        }

        // 登录通知
        loginSuccess(activity, info, switchAccount);

    }

    public void loginSuccess(Activity activity, UserInfo info, boolean switchAccount) {
        LogUtil.iT(TAG, "loginSuccess userInfo:" + info);
        // A login that also registered the account reports the registration and the initial bind
        // list before the login or switch notification.
        if (info.includeRegister) {
            AccountManager.getInstance().register(info.userId);
            AccountManager.getInstance().firstBind(info.accountList);
        }
        // switchAccount decides whether AccountManager is told about a switch or a plain login.
        if (switchAccount) {
            AccountManager.getInstance().switchSuccess(info);
        } else {
            AccountManager.getInstance().loginSuccess(info);
        }
    }

    public boolean showRefundBanTips(final Activity context, final UserInfo userInfo, final boolean switchAccount) {
        if (userInfo.getBanHistory() != null) {
            // 被处罚
            RefundBanTipsDialog dialog = new RefundBanTipsDialog(context, userInfo.getBanHistory());
            dialog.show();
            // The listener is attached after show. On dismissal the flow continues with the bind
            // prompt and, if that does not take over, with loginSuccess, so a banned user still
            // completes login once the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 判断绑定弹窗，成功回调，或者这里直接调通知方法
                    if (showBindAccountTips(context, userInfo, switchAccount)) {
                        return;
                    }
                    loginSuccess(context, userInfo, switchAccount);
                }
            });
            return true;
        }
        return false;
    }

    public boolean showBindAccountTips(final Activity context, final UserInfo userInfo, final boolean switchAccount) {
        if (userInfo.guest()) {
            // 判断游客登录时间
            String guestLoginTime = AccountDao.getInstance().getGuestLoginTime(context);
            String lastLoginTime = userInfo.lastLoginTime;
            String timeSlash = AccountTimesUtil.formatTimeSlash(lastLoginTime);
            LogUtil.iT(TAG, "guestLoginTime:" + guestLoginTime);
            LogUtil.iT(TAG, "timeSlash:" + timeSlash);
            LogUtil.iT(TAG, "lastLoginTime:" + lastLoginTime);
            LogUtil.iT(TAG, "AccountTimesUtil.getNow():" + AccountTimesUtil.getNow());
            // The stored value is overwritten before the comparison, so the check below uses the
            // value read earlier from the previous guest login.
            AccountDao.getInstance().setGuestLoginTime(context, timeSlash);
            // The prompt appears only when an earlier value exists and differs from the new one.
            // The first guest login, whose stored value is empty, and repeated logins with the
            // same formatted time skip it. Example: stored A and new B shows the prompt and stores
            // B, so a later login at B does not.
            if (!"".equals(guestLoginTime) && !guestLoginTime.equals(timeSlash)) {
                BindAccountTipsDialog bindTips = new BindAccountTipsDialog(context);
                bindTips.setDialogClickCallback(new DialogClickCallback() {
                    @Override
                    public void left() {
                        // 直接登录
                        loginSuccess(context, userInfo, switchAccount);
                    }

                    @Override
                    public void right() {
                        // 绑定账号，成功使用返回结果登录，失败直接登录
                        bindAccount(context, userInfo, switchAccount);
                    }
                });
                bindTips.show();
                return true;
            }
        }
        return false;
    }

    private void bindAccount(final Activity context, final UserInfo userInfo, final boolean switchAccount) {
        // The callback is set before the account center bind page opens, and either result ends in
        // loginSuccess. A successful bind first replaces the user's account list with the returned
        // one.
        PlatformManager.getInstance().setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                userInfo.accountList = accountList;
                loginSuccess(context, userInfo, switchAccount);
            }

            @Override
            public void bindFail() {
                loginSuccess(context, userInfo, switchAccount);
            }
        });
        AccountCenterManager.getInstance().bindAccount(context, false);
    }

    public void showService(Activity activity) {
        // The app's own service is used when it reports support; otherwise the web service page
        // opens.
        boolean support = AppService.getInstance().supportService();
        if (support) {
            AppService.getInstance().showService(activity);
        } else {
            WebServiceActivity.open(activity);
        }
    }

    public void loginErrorDialog(final Activity activity, final LoginStatus status) {
        new LoginStatusDialog(activity, status, false).show();
    }

    /**
     * 跳转到注销页面
     * @param context
     * @param userId
     * @param token
     * @param fromLogin 是否是登录页面过来的
     */
    public void goLogoffPage(final Activity context, String userId, String token,final boolean fromLogin) {
        // Closing the logoff page returns to the account center security page only when the page
        // was not opened from the login page.
        LogoffAccountActivity.open(context, userId, token, new LogoffCallback() {
            @Override
            public void logoffClose() {
                LogUtil.iT(TAG, "loggingOff:" +fromLogin);
                if (!fromLogin) {
                    AccountCenterManager.getInstance().openPage(context, CenterItem.SECURITY);
                }
            }
        });
    }

    public void setLogout(Activity activity, boolean isLogout) {
        // Persisted through AccountDao and read at the start of login; tokenLogin sets it to true
        // for a rejected non-guest token.
        AccountDao.getInstance().setLogout(activity,isLogout);
    }

    public boolean getLogout(Activity activity) {
        return AccountDao.getInstance().getLogout(activity);
    }

}
