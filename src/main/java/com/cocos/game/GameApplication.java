/*
 * Application subclass that forwards attach, create and configuration changes to the SDK, each
 * after the framework's super call. Android runs attachBaseContext first, so the SDK receives both
 * the Application and its base context before onAppCreate.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.aq.sdk.AbMixSdk;

/**
 * 游戏 Application：把 Application 生命周期交给 SDK
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before the SDK sees the Application, or the
        // Application's context methods would not yet work.
        super.attachBaseContext(base);
        AbMixSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AbMixSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AbMixSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
