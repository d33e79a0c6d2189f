/*
 * Shows the result of a server login. On SUCCESS it formats the status string with the user id,
 * hides the button, and after AccountUtil.postDelayed closes itself. It then makes the user
 * current in AccountManager and lets LoginFlowManager finish the login or switch. Any other status
 * shows its text and an OK button that closes the dialog and reopens the login page through
 * LoginFlowManager.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.LoginStatus;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 登录状态：成功欢迎后继续登录流程；token 失效回到登录页面
 */
public class LoginStatusDialog extends BaseAccountDialog {

    private final LoginStatus mStatus;
    private final UserInfo mUserInfo;
    private final boolean mSwitchAccount;

    public LoginStatusDialog(Activity context, LoginStatus status, UserInfo info, boolean switchAccount) {
        super(context);
        mStatus = status;
        mUserInfo = info;
        mSwitchAccount = switchAccount;
    }

    /**
     * Used for statuses other than SUCCESS. mUserInfo stays null, and only the SUCCESS branch
     * reads it.
     */
    public LoginStatusDialog(Activity context, LoginStatus status, boolean switchAccount) {
        this(context, status, null, switchAccount);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_login_status";
    }

    @Override
    protected void initView() {
        TextView content = (TextView) getView("tv_status_content");
        View button = getView("bt_status_ok");
        if (mStatus == LoginStatus.SUCCESS) {
            content.setText(String.format(ResUtil.getStringValue(mContext, mStatus.desName), mUserInfo.userId));
            button.setVisibility(View.GONE);
            AccountUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    // The user becomes current before dealLoginSuccess runs, so pages opened
                    // during that step, such as bind tips, see the user now logging in.
                    AccountManager.getInstance().setUserInfo(mUserInfo);
                    LoginFlowManager.getInstance().dealLoginSuccess(mContext, mUserInfo, mSwitchAccount);
                }
            });
        } else {
            content.setText(ResUtil.getStringValue(mContext, mStatus.desName));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    LoginFlowManager.getInstance().loginDialog(mContext);
                }
            });
        }
    }
}
