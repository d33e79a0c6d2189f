/*
 * Opens the account-center pages and runs third-party binding for the current user. openPage maps
 * each CenterItem to its page. bindPlatform registers a PlatformCallback, asks PlatformManager to
 * authorise, then sends the current user's id and token with the third-party id and token to
 * AccountNetApi.bind. On success, bindSuccess updates and saves the user and notifies
 * PlatformManager's bind callback, and then the caller's result is called; each failure shows a
 * toast and calls result.bindFail.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;

import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.SecurityDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.ResUtil;


/**
 * 账号中心：中心页面、绑定页面、安全页面
 */
public class AccountCenterManager {

    private static AccountCenterManager sInstance;

    public static AccountCenterManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountCenterManager();
        }
        return sInstance;
    }

    public void showAccountCenter(Activity activity) {
        new AccountCenterDialog(activity).show();
    }

    /**
     * @param fromCenter 从账号中心打开，关闭时回到中心
     */
    public void bindAccount(Activity activity, boolean fromCenter) {
        new BindAccountDialog(activity, fromCenter).show();
    }

    public void openPage(Activity activity, CenterItem item) {
        switch (item) {
            case BIND:
                // Goes through AccountManager rather than bindAccount below, so the game's
                // BindAccountCallback is wired to PlatformManager before the page opens.
                // fromCenter is true, so closing the page returns to the center.
                AccountManager.getInstance().bindAccount(activity, true);
                break;
            case SWITCH:
                new LoginDialog(activity, true).show();
                break;
            case SECURITY:
                new SecurityDialog(activity).show();
                break;
            case SERVICE:
                LoginFlowManager.getInstance().showService(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方授权后绑定到当前用户。result 只给发起的页面，绑定结果另外交给 PlatformManager 的绑定回调。
     */
    public void bindPlatform(final Activity activity, PlatformType type, boolean alreadyBind, final BindAccountCallback result) {
        PlatformManager.getInstance().setCallback(new PlatformCallback() {
            @Override
            public void success(PlatformType platformType, PlatformBean bean) {
                UserInfo user = AccountManager.getInstance().getUserInfo();
                AccountRequestData request = new AccountRequestData();
                request.userId = user.userId;
                request.token = user.token;
                request.thirdUserId = bean.getUserId();
                request.thirdToken = bean.getToken();
                AccountNetApi.bind(activity, platformType, request, new ITaskListener<UserInfo>() {
                    @Override
                    public void onSuccess(ResponseResult<UserInfo> response) {
                        if (response.success()) {
                            bindSuccess(activity, response.data);
                            result.bindSuccess(response.data.accountList);
                        } else {
                            // A server rejection reuses the authorisation-failure path, so the
                            // toast and bindFail behave the same.
                            fail(response.code, response.tips);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A network failure is reported with the fixed code 1A0001 and the generic
                        // network message string.
                        fail("1A0001", ResUtil.getStringValue(activity, "base_net_tips_text"));
                    }
                });
            }

            @Override
            public void fail(String code, String msg) {
                CommonUtils.centerToast(activity, AccountUtil.formatTips(code, msg));
                result.bindFail();
            }
        });
        // The callback is registered before binding starts, so the authorisation result has a
        // receiver. alreadyBind is passed unchanged to PlatformManager.bind.
        PlatformManager.getInstance().bind(type, alreadyBind);
    }

    /**
     * 绑定成功：更新当前用户的绑定列表，再通知绑定回调
     */
    public void bindSuccess(Activity activity, UserInfo data) {
        UserInfo user = AccountManager.getInstance().getUserInfo();
        // Only the binding list and the guest flag are copied from the response; the current
        // user's id and token are kept.
        user.accountList = data.accountList;
        user.guest = data.guest;
        // Saved through AccountDao so the stored login info carries the new bindings before the
        // bind callback runs.
        AccountDao.getInstance().saveLoginInfo(activity, user);
        PlatformManager.getInstance().bindAccountSuccess(data.accountList);
    }
}
