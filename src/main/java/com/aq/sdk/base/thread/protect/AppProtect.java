/*
 * Lazily created singleton that wraps an IAppProtect plugin loaded by PluginFactory in init. Each
 * call forwards to the plugin when one is loaded. Before init, or if no plugin comes back,
 * setAccount does nothing, vmpSign returns an empty string and supportProtect returns false.
 */
package com.aq.sdk.base.thread.protect;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.thread.protect.plugin.IAppProtect;
import com.aq.sdk.base.utils.LogUtil;

public class AppProtect {

    private static final String TAG = "AppProtect";

    private IAppProtect mPlugin;
    private static AppProtect sInstance;

    private AppProtect() {
    }

    public static AppProtect getInstance() {
        if (null == sInstance) {
            sInstance = new AppProtect();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        // Calling init again replaces the held plugin with a newly loaded one.
        mPlugin = (IAppProtect) PluginFactory.getInstance().initPlugin(activity, 10);
    }

    public void setAccount(String accountId) {
        if (null != mPlugin) {
            mPlugin.setAccount(accountId);
        }
    }

    public String vmpSign(String input) {
        LogUtil.iT(TAG, "vmpSign mPlugin is null?  " + (mPlugin == null));

        if (null != mPlugin) {
            return mPlugin.vmpSign(input);
        } else {
            return "";
        }
    }

    public boolean supportProtect(String gameCode) {
        if (null != mPlugin) {
            return mPlugin.supportProtect(gameCode);
        }
        return false;
    }

}
