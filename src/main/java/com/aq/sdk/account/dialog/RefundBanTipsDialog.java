/*
 * Shows the content text of a BanHistory entry. Its OK button does nothing but dismiss the dialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.BanHistory;

/**
 * 退款处罚提示，关闭后继续登录流程
 */
public class RefundBanTipsDialog extends BaseAccountDialog {

    /**
     * Must not be null: initView reads its content field directly.
     */
    private final BanHistory mBanHistory;

    public RefundBanTipsDialog(Activity context, BanHistory banHistory) {
        super(context);
        mBanHistory = banHistory;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_refund_ban_tips";
    }

    @Override
    protected void initView() {
        ((TextView) getView("tv_ban_content")).setText(mBanHistory.content);
        getView("bt_ban_ok").setOnClickListener(v -> dismiss());
    }
}
