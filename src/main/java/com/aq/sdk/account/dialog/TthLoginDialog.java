/*
 * Logs in with a TTH account id and password typed into this dialog. Back reopens LoginDialog with
 * the same switch flag, since LoginDialog closes itself when TTH is chosen. Login trims the
 * account id but not the password and rejects empty input with a toast. It then sends the request
 * to AccountNetApi.login as PlatformType.TTH and reuses LoginDialog.loginListener for the result.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.base.utils.ResUtil;

/**
 * TTH 账号密码登录
 */
public class TthLoginDialog extends BaseAccountLoginDialog<BasePresenter<AbstractView>> {

    private final boolean mSwitchAccount;

    public TthLoginDialog(Activity context, boolean switchAccount) {
        super(context);
        mSwitchAccount = switchAccount;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_tth_login";
    }

    @Override
    protected BasePresenter<AbstractView> initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        getView("bt_tth_back").setOnClickListener(v -> {
            dismiss();
            new LoginDialog(mContext, mSwitchAccount).show();
        });
        getView("bt_tth_login").setOnClickListener(v -> {
            AccountRequestData request = new AccountRequestData();
            // The account id goes into thirdUserId, the same field that platform logins fill with
            // the authorised id.
            request.thirdUserId = ((EditText) getView("et_tth_account")).getText().toString().trim();
            request.password = ((EditText) getView("et_tth_password")).getText().toString();
            if (TextUtils.isEmpty(request.thirdUserId) || TextUtils.isEmpty(request.password)) {
                showToast(ResUtil.getStringValue(mContext, "account_string_input_account"));
                return;
            }
            AccountNetApi.login(mContext, PlatformType.TTH, request,
                    LoginDialog.loginListener(mContext, this, PlatformType.TTH, mSwitchAccount));
        });
    }
}
