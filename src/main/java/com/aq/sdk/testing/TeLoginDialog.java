/*
 * Test login dialog that stands in for a channel login. The uid is a test_ prefix plus the
 * device's Android id, so it repeats on the same device, while the token is a new random UUID on
 * every login. The back key cannot dismiss the dialog, so the tester must choose login or cancel,
 * which reports success or a "-1" failure to AbSdkImpl.
 */
package com.aq.sdk.testing;

import android.app.Activity;
import android.app.AlertDialog;

import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.AbLoginResult;

import java.util.UUID;

/**
 * CP 调试模式的测试登录弹窗：登录得到本机测试账号，取消则登录失败
 */
public class TeLoginDialog {
    private final Activity mActivity;

    public TeLoginDialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        final AbSdkImpl sdk = AbSdkImpl.getInstance();
        final String uid = "test_" + DeviceInfoUtil.getAndroidId(mActivity);
        new AlertDialog.Builder(mActivity)
                .setTitle("Test login")
                .setMessage("uid: " + uid)
                .setCancelable(false)
                .setPositiveButton("login", (dialog, which) -> sdk.onLoginSuccess(new AbLoginResult(uid,
                        UUID.randomUUID().toString(), "" + sdk.getSdkAppId(), "" + sdk.getCurrChannel())))
                .setNegativeButton("cancel", (dialog, which) -> sdk.onLoginFail("-1", "cancel"))
                .show();
    }
}
