/*
 * Logs in as a guest by posting an empty AccountRequestData to the guest login endpoint, then
 * routes the server's answer to a GuestLoginCallback. A successful result stores the guest
 * platform name as the login type before the user data is handed on. The CODE_GUEST_UNAVAILABLE
 * code becomes otherLogin, and any other server error or network failure becomes fail.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.GuestLoginCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 游客登录：服务器按请求里的设备信息找到或创建游客账号
 */
public class GuestLoginManager {

    // 本设备的游客账号已绑定，需用其他方式登录
    public static final String CODE_GUEST_UNAVAILABLE = "A0203";
    private static GuestLoginManager sInstance;

    public static GuestLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new GuestLoginManager();
        }
        return sInstance;
    }

    public void login(final Activity activity, final GuestLoginCallback callback) {
        AccountNetApi.login(activity, PlatformType.GUEST, new AccountRequestData(), new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    AccountDao.getInstance().setLoginType(activity, PlatformType.GUEST.name);
                    callback.success(result.data);
                } else if (CODE_GUEST_UNAVAILABLE.equals(result.code)) {
                    callback.otherLogin();
                } else {
                    callback.fail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A transport failure has no server code, so a fixed code and the
                // base_net_tips_text string are reported instead, and the Throwable is dropped.
                callback.fail("1A0001", ResUtil.getStringValue(activity, "base_net_tips_text"));
            }
        });
    }
}
