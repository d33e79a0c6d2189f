/*
 * Twitter provider that never authorizes: login logs a message and reports failure to
 * PlatformManager, and bind and switchAccount both route into login. init must run first, because
 * the failure text is read through the activity it stores.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * Twitter 登录：只有配置 twitterKey 时启用，没有接入 Twitter SDK，授权直接失败。
 */
public class TwitterPlatform extends PlatformAdapter {
    private static final String TAG = TwitterPlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.TWITTER;
    private Activity mContext;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
    }

    @Override
    public void login() {
        LogUtil.iT(TAG, "twitter login not supported");
        PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
    }

    @Override
    public void bind(boolean alreadyBind) {
        // alreadyBind is ignored, so binding takes the same failing path as login.
        login();
    }

    @Override
    public void switchAccount() {
        login();
    }
}
