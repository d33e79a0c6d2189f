/*
 * One dialog handles game-account email login, registration and password reset, switched by mMode.
 * setMode retitles the page and the submit button. It shows the code row only when registering or
 * resetting, and the register and forgot links only when logging in. Login sends email and
 * password straight to AccountNetApi.login. Register and reset first have the server validate the
 * emailed code, then register or reset. Back steps from register or reset to login, and from login
 * to LoginDialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.constants.RegisterType;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.AccountTaskListener;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.network.bean.AccountExistResponseData;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 游戏账号：邮箱密码登录，注册，找回密码
 */
public class PasswordLoginDialog extends BaseAccountLoginDialog<BasePresenter<AbstractView>> {

    /**
     * The mode values double as indexes into TITLES, so the constants and the array must stay in
     * the same order; for example MODE_RESET = 2 picks account_string_reset_password.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_RESET = 2;
    private static final String[] TITLES = {"account_string_game_login", "account_string_register", "account_string_reset_password"};

    private final boolean mSwitchAccount;
    /**
     * Read again when the code-validation reply arrives, so a mode change while that request is
     * pending changes whether it registers or resets.
     */
    private int mMode = MODE_LOGIN;
    private EditText mEtEmail;
    private EditText mEtCode;
    private EditText mEtPassword;

    public PasswordLoginDialog(Activity context, boolean switchAccount) {
        super(context);
        mSwitchAccount = switchAccount;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_password_login";
    }

    @Override
    protected BasePresenter<AbstractView> initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mEtEmail = (EditText) getView("et_password_email");
        mEtCode = (EditText) getView("et_password_code");
        mEtPassword = (EditText) getView("et_password_pwd");
        getView("bt_password_back").setOnClickListener(v -> back());
        getView("tv_password_register").setOnClickListener(v -> setMode(MODE_REGISTER));
        getView("tv_password_forget").setOnClickListener(v -> setMode(MODE_RESET));
        getView("bt_password_send_code").setOnClickListener(v -> sendCode());
        getView("bt_password_submit").setOnClickListener(v -> submit());
        setMode(MODE_LOGIN);
    }

    private void setMode(int mode) {
        mMode = mode;
        String title = ResUtil.getStringValue(mContext, TITLES[mode]);
        ((TextView) getView("tv_password_title")).setText(title);
        ((Button) getView("bt_password_submit")).setText(title);
        getView("ll_password_code").setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        getView("ll_password_links").setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new request from all three fields on each call. Email and code are trimmed; the
     * password is kept exactly as typed.
     */
    private AccountRequestData request() {
        AccountRequestData request = new AccountRequestData();
        request.email = mEtEmail.getText().toString().trim();
        request.code = mEtCode.getText().toString().trim();
        request.password = mEtPassword.getText().toString();
        return request;
    }

    /**
     * 注册前先确认邮箱没有注册过
     */
    private void sendCode() {
        final AccountRequestData request = request();
        if (TextUtils.isEmpty(request.email)) {
            showToast(ResUtil.getStringValue(mContext, "account_string_input_email"));
            return;
        }
        // In reset mode the code is sent at once. Otherwise the email is first checked, and the
        // code is sent only if no account already uses it.
        if (mMode == MODE_RESET) {
            AccountNetApi.sendEmailCode(mContext, this, request.email);
            return;
        }
        AccountNetApi.checkAccountExist(mContext, request, new AccountTaskListener<AccountExistResponseData>(mContext, this) {
            @Override
            protected void onOk(AccountExistResponseData data) {
                if (data.exist) {
                    showToast(ResUtil.getStringValue(mContext, "account_string_account_exist"));
                } else {
                    AccountNetApi.sendEmailCode(mContext, PasswordLoginDialog.this, request.email);
                }
            }
        });
    }

    private void submit() {
        final AccountRequestData request = request();
        // A missing email or a missing password shows the same input-email toast. The code is not
        // checked here; VALIDATE_EMAIL_CODE checks it in register and reset mode.
        if (TextUtils.isEmpty(request.email) || TextUtils.isEmpty(request.password)) {
            showToast(ResUtil.getStringValue(mContext, "account_string_input_email"));
            return;
        }
        if (mMode == MODE_LOGIN) {
            AccountNetApi.login(mContext, PlatformType.ACCOUNT, request,
                    LoginDialog.loginListener(mContext, this, PlatformType.ACCOUNT, mSwitchAccount));
            return;
        }
        // Register and reset share this first step: the server must accept the emailed code before
        // either call is made.
        AccountNetApi.post(mContext, AccountUrl.VALIDATE_EMAIL_CODE, request, new AccountTaskListener<Object>(mContext, this) {
            @Override
            protected void onOk(Object data) {
                if (mMode == MODE_REGISTER) {
                    AccountNetApi.register(mContext, RegisterType.EMAIL, request,
                            LoginDialog.loginListener(mContext, PasswordLoginDialog.this, PlatformType.ACCOUNT, mSwitchAccount));
                } else {
                    resetPassword(request);
                }
            }
        });
    }

    private void resetPassword(AccountRequestData request) {
        AccountNetApi.post(mContext, AccountUrl.RESET_PASSWORD, request, new AccountTaskListener<Object>(mContext, this) {
            @Override
            protected void onOk(Object data) {
                showToast(ResUtil.getStringValue(mContext, "account_string_reset_success"));
                // After a reset the dialog stays open in login mode with the fields still filled
                // in, so the user can log in with the new password right away.
                setMode(MODE_LOGIN);
            }
        });
    }

    /**
     * 注册、找回密码返回登录；登录返回登录方式选择
     */
    private void back() {
        if (mMode != MODE_LOGIN) {
            setMode(MODE_LOGIN);
            return;
        }
        dismiss();
        new LoginDialog(mContext, mSwitchAccount).show();
    }
}
