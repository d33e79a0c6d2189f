/*
 * Two-button prompt: each button dismisses the dialog and then, if a callback was set, calls left
 * for "later" or right for "bind".
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.callback.DialogClickCallback;

/**
 * 游客绑定提示：左 以后再说，右 去绑定
 */
public class BindAccountTipsDialog extends BaseAccountDialog {

    /**
     * Optional; with none set, the buttons only dismiss.
     */
    private DialogClickCallback mCallback;

    public BindAccountTipsDialog(Activity context) {
        super(context);
    }

    /**
     * Read at click time, so it works whether it is set before or after the dialog is shown.
     */
    public void setDialogClickCallback(DialogClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_bind_account_tips";
    }

    @Override
    protected void initView() {
        getView("bt_bind_tips_later").setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.left();
            }
        });
        getView("bt_bind_tips_bind").setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.right();
            }
        });
    }
}
