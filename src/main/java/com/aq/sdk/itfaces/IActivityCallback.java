/*
 * Optional hooks for host Activity events. Implementers override only what they need, as FbUtil
 * does with onActivityResult to pass Facebook dialog results on.
 */
package com.aq.sdk.itfaces;

import android.content.Intent;

/**
 * 宿主 Activity 生命周期回调；AbSdkImpl 保存全部注册者并逐个调用，每个方法默认不处理
 */
public interface IActivityCallback {
    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
