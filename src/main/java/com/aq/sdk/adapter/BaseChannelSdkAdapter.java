/*
 * Base for channel plugins that implements the user and pay plugin interfaces on top of the
 * account module and AbSdkImpl. init fills an AccountParameter from AbSdkImpl and the channel
 * SdkConfig, wires the logout, switch-account, bind and activity-result callbacks, and initializes
 * AccountClientApi with initSdk as its completion argument. Login and switch account both end in
 * onAccountLogin. Payment creates a server order, stores the returned order id on PayInfo and
 * hands the order data to parseChannelPayInfo; subclasses report results through
 * onChannelPaySuccess, onChannelPayFail or queryOrder.
 */
package com.aq.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.account.AccountClientApi;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.LoginType;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IOrderFailCallBack;
import com.aq.sdk.itfaces.IPluginPay;
import com.aq.sdk.itfaces.IPluginUser;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PurchaseSdkParam;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.payment.utils.PayUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道插件基类：登录走账号模块(AccountClientApi)，支付结果回调到 AbSdkImpl
 */
public abstract class BaseChannelSdkAdapter implements IPluginUser, IPluginPay {
    private static final String TAG = BaseChannelSdkAdapter.class.getSimpleName();

    /**
     * Pay SDK name that is sent when an order is created and that selects the purchase SDK info.
     */
    private final String paySdkName;
    /**
     * Set only by setPayInfo; getChannelPayInfo and queryOrder use their own parameter instead.
     */
    protected PayInfo payInfo;
    /**
     * Set in init. login, showAccountCenter, getFbFriends and getChannelPayInfo read it, so init
     * must have run first.
     */
    protected Activity mActivity;

    protected BaseChannelSdkAdapter(String paySdkName) {
        this.paySdkName = paySdkName;
    }

    public abstract void initSdk(Activity activity, SdkConfig sdkConfig);

    /**
     * 初始化账号模块，成功后初始化渠道SDK
     */
    @Override
    public void init(final Activity activity) {
        mActivity = activity;
        final AbSdkImpl sdk = AbSdkImpl.getInstance();
        SdkConfig config = sdk.getSdkParams();
        AccountParameter parameter = new AccountParameter();
        parameter.url = sdk.getHost();
        parameter.gameId = sdk.getSdkAppId();
        parameter.childGameId = sdk.getSubSdkAppId();
        parameter.channelId = sdk.getCurrChannel();
        // Each key string must match the channel configuration exactly for its value to be found.
        parameter.facebookAppId = config.getString("FackBooKAappId");
        parameter.googleClientId = config.getString("googleClientId");
        parameter.lineLoginChannelId = config.getString("lineLoginChannelId");
        parameter.twitterKey = config.getString("twitterKey");
        parameter.deleteAccountUrl = config.getString("deleteAccountUrl");
        parameter.loginTypeList = toLoginPlatforms(InitManager.getInstance().getLoginTypeList());
        AccountClientApi api = AccountClientApi.getInstance();
        // Logout from the account module goes to AbSdkImpl, and a switched account takes the same
        // onAccountLogin path as login().
        api.setLogoutCallback(() -> sdk.onLogout());
        api.setSwitchAccountCallback(info -> onAccountLogin(info));
        // A successful bind reports the accounts to AbSdkImpl as ThirdAccount entries; a bind
        // failure is only logged.
        api.setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                sdk.onBindResult(toThirdAccounts(accountList));
            }

            @Override
            public void bindFail() {
                LogUtil.iT(TAG, "bindFail");
            }
        });
        // AbSdkImpl forwards activity results here, and they are passed to AccountClientApi
        // unchanged.
        sdk.setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AccountClientApi.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });
        // initSdk is passed as the completion argument of AccountClientApi.init and is not called
        // directly. When it runs, it reads getSdkParams again and does not reuse config.
        api.init(activity, parameter, () -> initSdk(activity, sdk.getSdkParams()));
    }

    /**
     * 初始化接口下发的登录方式 -> 账号模块的登录平台（按平台名匹配）
     */
    private static List<LoginPlatform> toLoginPlatforms(List<LoginType> loginTypes) {
        // Matches each server login type to every PlatformType whose name field equals it, and
        // keeps the server's subPage. Order follows the server list. A name with no match adds
        // nothing, the same name sent twice adds two entries, and a null list gives an empty list.
        List<LoginPlatform> list = new ArrayList<>();
        if (loginTypes != null) {
            for (LoginType loginType : loginTypes) {
                for (PlatformType type : PlatformType.values()) {
                    if (type.name.equals(loginType.name)) {
                        list.add(new LoginPlatform(type, loginType.subPage));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reports the bound platforms before the login success, so AbSdkImpl gets the bind result
     * first. The login result carries the user's id and token, with the app id and channel turned
     * into strings.
     */
    private void onAccountLogin(UserInfo info) {
        AbSdkImpl sdk = AbSdkImpl.getInstance();
        sdk.onBindResult(toThirdAccounts(info.accountList));
        sdk.onLoginSuccess(new AbLoginResult(info.userId, info.token, String.valueOf(sdk.getSdkAppId()), String.valueOf(sdk.getCurrChannel())));
    }

    /**
     * Keeps only each account's type; a null list gives an empty list, not null.
     */
    private static List<ThirdAccount> toThirdAccounts(List<PlatformAccount> accountList) {
        List<ThirdAccount> list = new ArrayList<>();
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                list.add(new ThirdAccount(account.getType()));
            }
        }
        return list;
    }

    @Override
    public void login() {
        AccountClientApi.getInstance().login(mActivity, info -> onAccountLogin(info));
    }

    @Override
    public void logout() {
        AccountClientApi.getInstance().logout();
    }

    @Override
    public boolean isSupportLogout() {
        // This and the other fixed capability answers report logout, account center, customer
        // service, bind and score as supported, and acd as not supported.
        return true;
    }

    @Override
    public boolean isSupportAccountCenter() {
        return true;
    }

    @Override
    public void showAccountCenter() {
        AccountClientApi.getInstance().showAccountCenter(mActivity);
    }

    @Override
    public void exit(IExitAppCallBack callBack) {
        // Exit handling is left entirely to the callback's showExit.
        callBack.showExit();
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo role) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = role.getRoleId();
        roleInfo.roleName = role.getRoleName();
        roleInfo.roleLevel = role.getRoleLevel();
        // serverId is turned into a string with String.valueOf; the other role fields are copied
        // across as they are.
        roleInfo.serverId = String.valueOf(role.getServerId());
        roleInfo.serverName = role.getServerName();
        AccountClientApi.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public boolean supportAcd() {
        return false;
    }

    @Override
    public boolean supportCustomerService() {
        return true;
    }

    @Override
    public void showCustomerServicePage(Activity activity) {
        // Customer service opens through LoginFlowManager and does not go through
        // AccountClientApi.
        LoginFlowManager.getInstance().showService(activity);
    }

    @Override
    public void getFbFriends(final IFbFriendsCallBack callBack) {
        AccountClientApi.getInstance().queryFacebookFriends(mActivity, new FacebookFriendsCallback() {
            @Override
            public void success(JSONArray friends) {
                callBack.onSuccess(friends);
            }

            @Override
            public void fail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    @Override
    public void bindAccount(Activity activity) {
        AccountClientApi.getInstance().bindAccount(activity);
    }

    @Override
    public boolean supportBind() {
        return true;
    }

    @Override
    public boolean isAccountBound(Activity activity) {
        UserInfo info = AccountClientApi.getInstance().getUserInfo();
        // A missing user counts as not bound; otherwise the account is bound exactly when it is
        // not a guest.
        return info != null && !info.guest();
    }

    @Override
    public void showBindAccountTips(Activity activity) {
        AccountClientApi.getInstance().showBindAccountTips(activity);
    }

    // ---------------- 支付 ----------------

    protected void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 客户端下单(generateOrder)，成功后交给 parseChannelPayInfo
     */
    protected void getChannelPayInfo(BaseVerifyInfo verifyInfo, final PayInfo payInfo, final IOrderFailCallBack failCallBack) {
        OrderRequestData<BaseVerifyInfo> data = PayUtils.getOrderRequestData(payInfo);
        // The order is built from payInfo, marked as a channel payment, and carries the channel's
        // verify data.
        data.wayId = CommonConstants.PAYTYPE_CHANNEL;
        data.verifyInfo = verifyInfo;
        NetApiClient.generateOrderByVersion(mActivity, 1, paySdkName, data, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> result) {
                // An order counts only when the result succeeded, has data and has a non-empty
                // orderId; anything else goes to failCallBack with the server result. The orderId
                // is stored on payInfo before parseChannelPayInfo, so the subclass can read it
                // there.
                if (result.success() && result.data != null && !TextUtils.isEmpty(result.data.orderId)) {
                    payInfo.setSdkOrderId(result.data.orderId);
                    parseChannelPayInfo(result.data);
                } else {
                    failCallBack.onOrderFail(result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A transport failure has no server result, so a default ResponseResult is
                // reported.
                failCallBack.onOrderFail(new ResponseResult<ThirdOrderResponseData>().getDefault());
            }
        });
    }

    /**
     * Empty by default; a subclass that overrides it receives the server order data after the
     * orderId has been stored.
     */
    protected void parseChannelPayInfo(ThirdOrderResponseData data) {
    }

    protected void onChannelPaySuccess(PayInfo payInfo) {
        AbSdkImpl.getInstance().onPaySuccess(payInfo);
    }

    protected void onChannelPayFail(PayInfo payInfo, String msg) {
        AbSdkImpl.getInstance().onPayFail(payInfo, msg);
    }

    /**
     * 网页支付结束后向服务端查询订单：00000 为已支付
     */
    protected void queryOrder(Activity activity, final PayInfo payInfo) {
        // The query reuses the order request data built from payInfo; any unsuccessful result
        // fails with the server tips.
        NetApiClient.request(activity, CnUrl.URL_QUERY_ORDER, PayUtils.getOrderRequestData(payInfo), Object.class, true, new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result.success()) {
                    onChannelPaySuccess(payInfo);
                } else {
                    onChannelPayFail(payInfo, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // String.valueOf turns a null exception message into the text null, so null is
                // never passed on.
                onChannelPayFail(payInfo, String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public String getPurchaseSdkInfo(Context context) {
        // The same paySdkName that is used for ordering selects the purchase info.
        return PurchaseSdkParam.getPurchaseSdkInfo(context, paySdkName);
    }

    @Override
    public boolean supportScore() {
        return true;
    }
}
