/*
 * Host Activity for the Cocos game. It forwards each lifecycle and result callback to the SDK
 * facade and keeps a static reference to itself. Each forward runs after the framework's super
 * call, so the SDK sees the Activity already in its new state. The exception is onBackPressed,
 * which lets the SDK act before super can finish the Activity.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.aq.sdk.AbMixSdk;
import com.cocos.lib.CocosActivity;

/**
 * 游戏主 Activity：注册脚本桥事件，把生命周期交给 SDK
 */
public class AppActivity extends CocosActivity {
    private static AppActivity appActivity;

    public static AppActivity getAppContext() {
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the SDK calls below, so code that runs during them can already get this
        // Activity through getAppContext.
        appActivity = this;
        // 第一次在主线程创建 SDK 门面（脚本线程也会调用它）
        AbMixSdk.getInstance();
        // Runs after the facade exists and before the SDK's own onCreate hook.
        SdkHelper.init();
        AbMixSdk.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AbMixSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AbMixSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AbMixSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AbMixSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AbMixSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AbMixSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this intent instead of the
        // launch intent.
        setIntent(intent);
        AbMixSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AbMixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AbMixSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AbMixSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Called before super, which may finish the Activity.
        AbMixSdk.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
