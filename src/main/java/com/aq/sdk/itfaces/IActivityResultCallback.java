/*
 * Single-method hook that receives an Activity result's request code, result code and data.
 */
package com.aq.sdk.itfaces;

import android.content.Intent;

/**
 * 单个 Activity 结果回调（AbSdkImpl 只保留最后设置的一个）
 */
public interface IActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
