/*
 * Holds process-wide SDK state: the Application and SdkConfig set by init, the current game role,
 * and the user id kept in shared preferences. Static fields give a per-process session id and a
 * descending counter for event sequence numbers within the session. init must run before code that
 * reads the config, or getSdkConfig hands out a config built from null. The singleton is created
 * lazily.
 */
package com.aq.sdk.base;

import android.app.Application;
import android.content.Context;

import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * base 库全局管理：Application、SDK 配置、用户与角色信息
 */
public class BaseLibManager {
    private static final String TAG = "BaseLibManager";
    public static final String SDK_CONFIG_FILE = "sdk_config.properties";

    /**
     * 本次进程的会话 id
     */
    public static String sessionId = UUID.randomUUID().toString();
    /**
     * 会话内事件序号，取用后递减
     */
    public static AtomicInteger sidIndex = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * 游戏最后的操作，随崩溃信息上报
     */
    public static String GAME_LAST_ACTION = "";

    private static BaseLibManager instance;
    private Application application;
    private SdkConfig sdkConfig;
    private GameRoleInfo gameRoleInfo;

    private BaseLibManager() {
    }

    public static BaseLibManager getInstance() {
        if (instance == null) {
            instance = new BaseLibManager();
        }
        return instance;
    }

    /**
     * Application.onCreate 中调用：在任何网络请求（CnUrl）之前加载 SDK 配置
     */
    public void init(Application application) {
        this.application = application;
        // Reads sdk_config.properties from assets. A missing or unreadable file gives an empty
        // config rather than an exception, so the log line below still runs.
        this.sdkConfig = PluginFactory.getInstance().getSdkConfig(application, SDK_CONFIG_FILE);
        LogUtil.iT(TAG, "init gameId:" + sdkConfig.getGameId() + " channelId:" + sdkConfig.getChannelId());
    }

    public Application getApplication() {
        return application;
    }

    public SdkConfig getSdkConfig() {
        // When init has not run, this falls back to a config built from null, so callers never get
        // null. The fallback is kept until a later init replaces it.
        if (sdkConfig == null) {
            sdkConfig = new SdkConfig(null);
        }
        return sdkConfig;
    }

    public String getUserId(Context context) {
        // Read from shared preferences rather than memory, so the id survives a process restart.
        return SpUtil.getString(context, SpConstants.USER_ID);
    }

    public void setUserId(Context context, String userId) {
        SpUtil.setString(context, SpConstants.USER_ID, userId);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }
}
