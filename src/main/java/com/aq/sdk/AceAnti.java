/*
 * Connects AnoSdk to the BasePluginAntiAdapter base: init reads aceGameId and aceAppKey from the
 * SDK parameters, starts AnoSdk with them and registers an activity callback that relays resume
 * and pause to AnoSdk.
 */
package com.aq.sdk;

import android.app.Activity;

import com.aq.sdk.adapter.BasePluginAntiAdapter;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.gamesafe.ano.AnoSdk;

public class AceAnti extends BasePluginAntiAdapter {
    private static final String TAG = "AceAnti";

    /**
     * The activity argument is not used.
     */
    public AceAnti(Activity activity) {

    }

    @Override
    public void setAccount(String account) {
        LogUtil.iT(TAG, "setAccount:" + account);
        // Passes the account with the fixed type value 21, then sends the AllowAPKCollect control
        // command.
        AnoSdk.setUserInfo(21, account);
        AnoSdk.ioctl("AllowAPKCollect");
    }

    @Override
    public void init(Activity activity) {
        SdkConfig sdkConfig = AbSdkImpl.getInstance().getSdkParams();
        int gameId = sdkConfig.getInt("aceGameId");
        String appKey = sdkConfig.getString("aceAppKey");
        LogUtil.iT(TAG, "gameId:" + gameId);
        AnoSdk.initEx(gameId, appKey);
        setActivityCallback();
    }

    private static void setActivityCallback() {
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onResume() {
                AnoSdk.onResume();
            }

            @Override
            public void onPause() {
                AnoSdk.onPause();
            }
        });
    }

    @Override
    public boolean supportProtect() {
        return true;
    }
}
