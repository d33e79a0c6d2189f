/*
 * Wraps each account endpoint as a static call that pairs a URL from AccountUrl with a request
 * bean and the class that the response data is parsed into. Every call goes through the private
 * generic post, which hands the work to NetApiClient.request with its fifth argument fixed to
 * true; results arrive on the supplied ITaskListener. Login, register and bind pick their URL from
 * the platform or register type, so one method covers all those providers. sendEmailCode is the
 * only method here that builds its own listener, and it turns a success into a toast on the given
 * view.
 */
package com.aq.sdk.account.network;

import android.app.Activity;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.constants.RegisterType;
import com.aq.sdk.account.network.bean.AccountExistResponseData;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.account.network.bean.DeviceAdjustRequestData;
import com.aq.sdk.account.network.bean.DeviceAdjustResponseData;
import com.aq.sdk.account.network.bean.FacebookFriendsRequestData;
import com.aq.sdk.account.network.bean.FacebookFriendsResponseData;
import com.aq.sdk.account.network.bean.TokenLoginRequestData;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 账号接口
 */
public class AccountNetApi {

    public static void deviceAdjust(Activity activity, DeviceAdjustRequestData request, ITaskListener<DeviceAdjustResponseData> listener) {
        post(activity, AccountUrl.CHECK_DEVICE_ADJUST, request, DeviceAdjustResponseData.class, listener);
    }

    public static void tokenLogin(Activity activity, TokenLoginRequestData request, ITaskListener<UserInfo> listener) {
        // Token login reuses the login URL lookup with PlatformType.TOKEN, but sends its own
        // TokenLoginRequestData bean instead of AccountRequestData.
        post(activity, AccountUrl.getLoginUrl(PlatformType.TOKEN), request, UserInfo.class, listener);
    }

    public static void facebookFriends(Activity activity, FacebookFriendsRequestData request, ITaskListener<FacebookFriendsResponseData> listener) {
        post(activity, AccountUrl.FACEBOOK_FRIENDS, request, FacebookFriendsResponseData.class, listener);
    }

    /**
     * 登录：游客、游戏账号、TTH、第三方
     */
    public static void login(Activity activity, PlatformType type, AccountRequestData request, ITaskListener<UserInfo> listener) {
        post(activity, AccountUrl.getLoginUrl(type), request, UserInfo.class, listener);
    }

    public static void register(Activity activity, RegisterType type, AccountRequestData request, ITaskListener<UserInfo> listener) {
        post(activity, AccountUrl.getRegisterUrl(type), request, UserInfo.class, listener);
    }

    /**
     * 绑定，返回绑定后的用户信息（accountList）
     */
    public static void bind(Activity activity, PlatformType type, AccountRequestData request, ITaskListener<UserInfo> listener) {
        post(activity, AccountUrl.getBindUrl(type), request, UserInfo.class, listener);
    }

    public static void checkAccountExist(Activity activity, AccountRequestData request, ITaskListener<AccountExistResponseData> listener) {
        post(activity, AccountUrl.CHECK_ACCOUNT_EXIST, request, AccountExistResponseData.class, listener);
    }

    /**
     * 发送邮箱验证码
     */
    public static void sendEmailCode(final Activity activity, final AbstractView view, String email) {
        // Only email is assigned, so the request carries just the address.
        AccountRequestData request = new AccountRequestData();
        request.email = email;
        // Failure display comes from AccountTaskListener, so only the success toast is written
        // here.
        post(activity, AccountUrl.SEND_EMAIL_CODE, request, new AccountTaskListener<Object>(activity, view) {
            @Override
            protected void onOk(Object data) {
                view.showToast(ResUtil.getStringValue(activity, "account_string_code_sent"));
            }
        });
    }

    /**
     * 只看结果码的接口：sendEmailCode、validateEmailCode、resetPassword、changePassword
     */
    public static void post(Activity activity, String url, AccountRequestData request, ITaskListener<Object> listener) {
        // Object.class is passed as the data type, so any payload is not mapped onto a bean of
        // this package.
        post(activity, url, request, Object.class, listener);
    }

    /**
     * The request is typed Object so that this one helper serves AccountRequestData and the other
     * request beans. T ties the parse class to the listener type, so a mismatch fails at compile
     * time.
     */
    private static <T> void post(Activity activity, String url, Object request, Class<T> type, ITaskListener<T> listener) {
        NetApiClient.request(activity, url, request, type, true, listener);
    }
}
