/*
 * Handles sign-in with the SDK's own account through in-app dialogs instead of a third-party SDK.
 * login shows PasswordLoginDialog with false and switchAccount shows it with true. bind shows
 * BindGameAccountVerifyEmailDialog and passes alreadyBind through. init must run first so that
 * mContext holds the activity the dialogs are built on.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.BindGameAccountVerifyEmailDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;

public class GameAccountPlatform extends PlatformAdapter {
    private static final String TAG = GameAccountPlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.ACCOUNT;

    private Activity mContext;
    private AccountParameter mParameter;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        mParameter = parameter;
    }

    @Override
    public void login() {
        LogUtil.iT(TAG, "登录:");
        new PasswordLoginDialog(mContext, false).show();
    }

    @Override
    public void bind(boolean alreadyBind) {
        new BindGameAccountVerifyEmailDialog(mContext, alreadyBind).show();
    }

    @Override
    public void switchAccount() {
        new PasswordLoginDialog(mContext, true).show();
    }
}
