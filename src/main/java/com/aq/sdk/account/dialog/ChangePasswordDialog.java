/*
 * Lets the logged-in user change their game account password. The submit button builds a request
 * from the current user's id and token plus the old and new password fields, then posts it to the
 * change-password URL. On success it shows a toast, closes itself and calls
 * AccountManager.changePasswordSuccess, which passes the result to any registered
 * ChangePasswordCallback. The back button closes this dialog and reopens SecurityDialog, which is
 * where this dialog is opened from.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.AccountTaskListener;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 修改游戏账号密码
 */
public class ChangePasswordDialog extends BaseAccountLoginDialog<BasePresenter<AbstractView>> {

    public ChangePasswordDialog(Activity context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_change_password";
    }

    @Override
    protected BasePresenter<AbstractView> initPresenter() {
        // No presenter is created; the request in initView goes straight through AccountNetApi.
        return null;
    }

    @Override
    protected void initView() {
        getView("bt_change_back").setOnClickListener(v -> {
            dismiss();
            new SecurityDialog(mContext).show();
        });
        getView("bt_change_submit").setOnClickListener(v -> {
            // The user is read when the button is clicked, so a user must be logged in by then or
            // user.userId fails.
            UserInfo user = AccountManager.getInstance().getUserInfo();
            AccountRequestData request = new AccountRequestData();
            request.userId = user.userId;
            request.token = user.token;
            // Neither password is trimmed, so spaces typed into them are sent as part of the
            // value.
            request.password = ((EditText) getView("et_change_old")).getText().toString();
            request.newPassword = ((EditText) getView("et_change_new")).getText().toString();
            AccountNetApi.post(mContext, AccountUrl.CHANGE_PASSWORD, request, new AccountTaskListener<Object>(mContext, this) {
                @Override
                protected void onOk(Object data) {
                    showToast(ResUtil.getStringValue(mContext, "account_string_change_success"));
                    dismiss();
                    AccountManager.getInstance().changePasswordSuccess();
                }
            });
        });
    }
}
