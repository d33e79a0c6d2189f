/*
 * Shows one of two Facebook prompts, chosen by bindTip: bind Facebook when it is not bound, or log
 * in to Facebook again when its authorisation has expired. OK starts
 * AccountCenterManager.bindPlatform for Facebook and passes !bindTip as alreadyBind, so the
 * relogin case re-authorises a binding that already exists. In bind mode, both cancelling and a
 * failed bind are reported through PlatformManager.bindAccountFail. In relogin mode, failures are
 * left to bindPlatform's own toast.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

/**
 * Facebook 好友：未绑定时提示绑定，授权过期时提示重新登录 Facebook
 */
public class FacebookFriendsTipsDialog extends BaseAccountDialog {

    private final boolean mBindTip;

    public FacebookFriendsTipsDialog(Activity context, boolean bindTip) {
        super(context);
        mBindTip = bindTip;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_fb_friends_tips";
    }

    @Override
    protected void initView() {
        ((TextView) getView("tv_fb_tips_content")).setText(ResUtil.getStringValue(mContext,
                mBindTip ? "account_string_fb_bind_tips" : "account_string_fb_login_tips"));
        getView("bt_fb_tips_cancel").setOnClickListener(v -> {
            dismiss();
            if (mBindTip) {
                PlatformManager.getInstance().bindAccountFail();
            }
        });
        getView("bt_fb_tips_ok").setOnClickListener(v -> {
            dismiss();
            // 重新授权后同样提交绑定，服务器更新 Facebook 凭证
            AccountCenterManager.getInstance().bindPlatform(mContext, PlatformType.FACEBOOK, !mBindTip, new BindAccountCallback() {
                @Override
                public void bindSuccess(List<PlatformAccount> accountList) {
                }

                @Override
                public void bindFail() {
                    if (mBindTip) {
                        PlatformManager.getInstance().bindAccountFail();
                    }
                }
            });
        });
    }
}
