/*
 * Test payment dialog that shows the product name, id, price and currency from the PayInfo and
 * lets the tester decide the result. Because the back key cannot dismiss it, the tester's choice
 * ends in onPaySuccess or in onPayFail with "cancel", and both receive the same PayInfo instance.
 */
package com.aq.sdk.testing;

import android.app.Activity;
import android.app.AlertDialog;

import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;

/**
 * CP 调试模式的测试支付弹窗：成功或失败由测试人员选择
 */
public class TePayDialog {
    private final Activity mActivity;
    private final PayInfo mPayInfo;

    public TePayDialog(Activity activity, PayInfo payInfo) {
        mActivity = activity;
        mPayInfo = payInfo;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle("Test pay")
                .setMessage(mPayInfo.getCpProductName() + " (" + mPayInfo.getCpProductId() + ") "
                        + mPayInfo.getCpPrice() + " " + mPayInfo.getCurrency())
                .setCancelable(false)
                .setPositiveButton("success", (dialog, which) -> AbSdkImpl.getInstance().onPaySuccess(mPayInfo))
                .setNegativeButton("fail", (dialog, which) -> AbSdkImpl.getInstance().onPayFail(mPayInfo, "cancel"))
                .show();
    }
}
