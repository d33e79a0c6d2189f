/*
 * Lists the login platforms from PlatformManager in a RecyclerView and starts login with the one
 * tapped. A tap registers a PlatformCallback and then asks PlatformManager to log in, or to switch
 * account. The third-party id and token it returns are sent to the server with
 * AccountNetApi.login. The shared loginListener then records the login type, closes the dialog
 * that made the request and hands the UserInfo to LoginFlowManager for the status page.
 * mSwitchAccount selects between first login and account switching.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.LoginAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.AccountTaskListener;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 登录方式选择；switchAccount 为 true 时用于切换账号
 */
public class LoginDialog extends BaseAccountLoginDialog<BasePresenter<AbstractView>> {

    private static final String TAG = "LoginDialog";
    /**
     * True when the dialog is opened to switch account. It shows the close button, is passed on to
     * the adapter, and makes taps call switchAccount instead of login.
     */
    private final boolean mSwitchAccount;

    public LoginDialog(Activity context) {
        this(context, false);
    }

    public LoginDialog(Activity context, boolean switchAccount) {
        super(context);
        mSwitchAccount = switchAccount;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_login";
    }

    @Override
    protected BasePresenter<AbstractView> initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) getView("rv_login");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LoginAdapter adapter = new LoginAdapter(PlatformManager.getInstance().getLoginPlatForms(), mSwitchAccount);
        adapter.setItemCallback(new ItemCallback<PlatformType>() {
            @Override
            public void onItemClick(PlatformType type) {
                onPlatform(type);
            }
        });
        recyclerView.setAdapter(adapter);
        View close = getView("bt_login_close");
        // The close button appears only when switching account. During first login the user has to
        // pick a platform.
        close.setVisibility(mSwitchAccount ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 先注册授权回调，再调起平台登录，授权结果才能到服务器登录
     */
    private void onPlatform(PlatformType type) {
        LogUtil.iT(TAG, "onPlatform:" + type);
        PlatformManager.getInstance().setCallback(new PlatformCallback() {
            @Override
            public void success(PlatformType platformType, PlatformBean bean) {
                AccountRequestData request = new AccountRequestData();
                request.thirdUserId = bean.getUserId();
                request.thirdToken = bean.getToken();
                AccountNetApi.login(mContext, platformType, request, loginListener(mContext, LoginDialog.this, platformType, mSwitchAccount));
            }

            @Override
            public void fail(String code, String msg) {
                // An authorisation failure only shows its code and message; no server request is
                // made.
                showToast(code, msg);
            }
        });
        if (type == PlatformType.ACCOUNT || type == PlatformType.TTH) {
            // 账号密码登录有自己的页面，返回时重新打开本页面
            dismiss();
        }
        if (mSwitchAccount) {
            PlatformManager.getInstance().switchAccount(type);
        } else {
            PlatformManager.getInstance().login(type);
        }
    }

    /**
     * 服务器登录成功：记录登录方式，关闭页面，显示登录状态
     */
    static AccountTaskListener<UserInfo> loginListener(final Activity activity, final BaseAccountLoginDialog<?> dialog,
                                                       final PlatformType type, final boolean switchAccount) {
        // Package-private so PasswordLoginDialog and TthLoginDialog reuse the same success
        // handling, each passing its own dialog and platform type. Only onOk is overridden, so
        // errors go through AccountTaskListener's handling for the given dialog.
        return new AccountTaskListener<UserInfo>(activity, dialog) {
            @Override
            protected void onOk(UserInfo data) {
                // Every successful server login made through this listener saves the platform's
                // name through AccountDao before closing the dialog.
                AccountDao.getInstance().setLoginType(activity, type.name);
                dialog.dismiss();
                LoginFlowManager.getInstance().showLoginStatusDialog(activity, data, switchAccount);
            }
        };
    }
}
