/*
 * Handles TTH account sign-in through TthLoginDialog: login shows it with false and switchAccount
 * with true as the second argument. init must run first to set mContext. The stored parameter is
 * not read in this class, and bind is not overridden here.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.TthLoginDialog;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;

public class TthPlatform extends PlatformAdapter {
    private static final String TAG = GameAccountPlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.TTH;

    private Activity mContext;
    private AccountParameter parameter;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        this.parameter = parameter;
    }

    @Override
    public void login() {
        LogUtil.iT(TAG, "登录:");
        new TthLoginDialog(mContext, false).show();
    }

    @Override
    public void switchAccount() {
        new TthLoginDialog(mContext, true).show();
    }
}
