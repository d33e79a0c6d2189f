/*
 * Shows a server-supplied message, passed in at construction, after a submitted birth date hits
 * the monthly spending limit. Closing it with the button or with back ends the purchase attempt as
 * a failure.
 */
package com.aq.sdk.google;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.GooglePlaySdk;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 如果用户填写的生年月日上报后台，后台提示今月已超上限
 */
public class AgeTipDialog extends AbstractCommonDialog {

    private Button btnClose;
    private TextView tvAgeTip;
    String ageTip;

    public AgeTipDialog(Activity activity, String ageTip) {
        super(activity);
        this.ageTip = ageTip;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_age_tips");
    }

    @Override
    protected void initView() {
        btnClose = rootView.findViewById(ResUtil.getViewId(mContext, "btnClose"));
        tvAgeTip = rootView.findViewById(ResUtil.getViewId(mContext, "tvAgeTip"));
        tvAgeTip.setText(ageTip);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Both exit paths go through here, so dismissal and the monthly-limit failure report to
     * GooglePlaySdk happen together.
     */
    private void dismissDialog() {
        dismiss();
        GooglePlaySdk.getInstance().onGooglePayFail("今月の課金上限に達しました。");
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
    }
}
