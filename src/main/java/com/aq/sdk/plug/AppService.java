/*
 * Forwards customer-service calls to a plugin object that `init` loads by class name, and keeps a
 * running count of unread service messages with listeners to notify. Every forwarding method first
 * checks whether the plugin is null and, if so, logs and returns without effect or returns false,
 * so `init` must run before they can do anything. `onUnReadServiceMessages` posts its work to the
 * main thread, where it updates the shared count and then gives each registered listener the new
 * total.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginService;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服平台对接
 */
public class AppService {

    private final static String TAG = "AppService";

    private static AppService sInstance;

    private IPluginService plugin;

    public static AppService getInstance() {
        if (sInstance == null) {
            sInstance = new AppService();
        }
        return sInstance;
    }


    private AppService() {
    }

    IPluginService service;

    public void init(Activity activity) {
        // The loaded object is cast to IPluginService; if loading gives null, the check below
        // stops here and later calls only log.
        plugin = (IPluginService) PluginFactory.getInstance().loadObject("com.aq.sdk.AiHelpService", activity);
        if (isNullPlugin()) {
            return;
        }
        plugin.init(activity);
    }

    /**
     * 是否支持相应的客户服务
     */
    public boolean supportService() {
        if (isNullPlugin()) {
            return false;
        }
        return plugin.supportService();
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        if (isNullPlugin()) {
            return;
        }
        plugin.updateUserInfo();
    }

    /**
     * 显示相应的客服服务
     */
    public void showService(Activity context) {
        if (isNullPlugin()) {
            return;
        }
        plugin.showService(context);
    }

    /**
     * 用户登出
     */
    public void userLogout() {
        if (isNullPlugin()) {
            return;
        }
        plugin.userLogout();
    }

    /**
     * 设置推送token
     */
    public void setPushToken(String token) {
        if (isNullPlugin()) {
            return;
        }
        plugin.setPushToken(token);
    }

    /**
     * Add and remove keep this list free of nulls and duplicates; it is iterated on the main
     * thread when a count arrives.
     */
    private final List<UnReadServiceMessageListener> mUnreadServiceMessageListeners = new ArrayList<>();
    private int mCount;

    /**
     * 添加未读消息数量监听
     */
    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        if (listener != null && !mUnreadServiceMessageListeners.contains(listener)) {
            mUnreadServiceMessageListeners.add(listener);
        }
    }

    /**
     * 移除当前监听
     */
    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        if (listener != null && mUnreadServiceMessageListeners.contains(listener)) {
            mUnreadServiceMessageListeners.remove(listener);
        }
    }

    public void onUnReadServiceMessages(int count) {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The count is updated inside the posted runnable, so successive reports are
                // applied in the order the main thread runs them.
                setCount(count);
                for (UnReadServiceMessageListener listener : mUnreadServiceMessageListeners) {
                    // Each listener receives the accumulated total, not the count just reported.
                    listener.onUnreadServiceMessages(getCount());
                }
            }
        });

    }

    // 正数累加，否则清零
    private void setCount(int count) {
        // Example: with mCount 3, a report of 2 gives 5, while a report of 0 or -3 resets it to 0.
        mCount = count > 0 ? getCount() + count : 0;
    }

    private int getCount() {
        return mCount;
    }

    public int getUnReadServiceMessageCount() {
        return getCount();
    }

    private boolean isNullPlugin() {
        if (plugin == null) {
            LogUtil.iT(TAG, "AppService plugin is null");
            return true;
        }
        return false;
    }

}
