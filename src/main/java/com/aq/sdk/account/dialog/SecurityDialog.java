/*
 * Account-security menu. Back returns to the account center, change password opens
 * ChangePasswordDialog, and delete hands the current user's id and token to LoginFlowManager's
 * logoff page. The password option is shown only when the current user has the ACCOUNT platform
 * bound.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;

/**
 * 账号安全：修改密码（有游戏账号时），注销账号
 */
public class SecurityDialog extends BaseAccountDialog {

    public SecurityDialog(Activity context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_security";
    }

    @Override
    protected void initView() {
        // Read once when the view is built. A logged-in user is required, since getBindStatus and
        // the delete handler both use it directly.
        final UserInfo user = AccountManager.getInstance().getUserInfo();
        getView("bt_security_back").setOnClickListener(v -> {
            dismiss();
            AccountCenterManager.getInstance().showAccountCenter(mContext);
        });
        View password = getView("bt_security_password");
        password.setVisibility(user.getBindStatus(PlatformType.ACCOUNT) ? View.VISIBLE : View.GONE);
        password.setOnClickListener(v -> {
            dismiss();
            new ChangePasswordDialog(mContext).show();
        });
        getView("bt_security_delete").setOnClickListener(v -> {
            dismiss();
            LoginFlowManager.getInstance().goLogoffPage(mContext, user.userId, user.token, false);
        });
    }
}
