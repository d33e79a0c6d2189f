/*
 * Binds a game account by email. The user asks for a code sent to the typed email, then submits
 * email, code and password. These go to the server with the current user's id and token. On
 * success the dialog closes and the returned user record is handed to AccountCenterManager. Only
 * onOk is overridden, so every other outcome is handled by AccountTaskListener itself.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.AccountTaskListener;
import com.aq.sdk.account.network.bean.AccountRequestData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 绑定游戏账号：邮箱验证码 + 密码
 */
public class BindGameAccountVerifyEmailDialog extends BaseAccountLoginDialog<BasePresenter<AbstractView>> {

    private static final String TAG = "BindGameAccountVerifyEmailDialog";

    /**
     * alreadyBind is only logged; it does not change behaviour.
     */
    public BindGameAccountVerifyEmailDialog(Activity context, boolean alreadyBind) {
        super(context);
        // 已绑定的行不可点击，这里只会是未绑定
        LogUtil.iT(TAG, "alreadyBind:" + alreadyBind);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_bind_verify_email";
    }

    /**
     * Returns null, so this dialog has no presenter, and requests go straight through
     * AccountNetApi.
     */
    @Override
    protected BasePresenter<AbstractView> initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        getView("bt_verify_close").setOnClickListener(v -> dismiss());
        getView("bt_verify_send_code").setOnClickListener(v -> {
            String email = text("et_verify_email");
            // Only an empty email is rejected here; its format is not checked.
            if (TextUtils.isEmpty(email)) {
                showToast(ResUtil.getStringValue(mContext, "account_string_input_email"));
                return;
            }
            AccountNetApi.sendEmailCode(mContext, this, email);
        });
        getView("bt_verify_submit").setOnClickListener(v -> bind());
    }

    /**
     * Trims spaces, so input made only of spaces counts as empty.
     */
    private String text(String name) {
        return ((EditText) getView(name)).getText().toString().trim();
    }

    /**
     * Unlike sending a code, submitting does no local check: an empty email, code or password is
     * sent as an empty string.
     */
    private void bind() {
        // Needs a logged-in user, since its id and token are read directly.
        UserInfo user = AccountManager.getInstance().getUserInfo();
        AccountRequestData request = new AccountRequestData();
        request.userId = user.userId;
        request.token = user.token;
        request.email = text("et_verify_email");
        request.code = text("et_verify_code");
        request.password = text("et_verify_password");
        AccountNetApi.bind(mContext, PlatformType.ACCOUNT, request, new AccountTaskListener<UserInfo>(mContext, this) {
            @Override
            protected void onOk(UserInfo data) {
                dismiss();
                AccountCenterManager.getInstance().bindSuccess(mContext, data);
            }
        });
    }
}
