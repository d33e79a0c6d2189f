/*
 * Keeps the account module's local state: login info stored as Gson JSON, the login type, a logout
 * flag, the guest login time, a migration flag, and a userId and token written by an older
 * version. String values go through SpUtil, while the two boolean flags are read and written
 * directly on the SharedPreferences file named by SpConstants.PREFERENCES_NAME. Callers reach it
 * through the lazily created singleton and pass a Context on every call, because this class caches
 * nothing.
 */
package com.aq.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;

/**
 * 账号本地数据
 */
public class AccountDao {

    private static final String KEY_LOGOUT = "account_logout";
    private static final String KEY_GUEST_LOGIN_TIME = "guest_login_time";
    // 旧版本迁移的账号，由旧版本写入
    private static final String KEY_ORIGINAL_USER_ID = "original_user_id";
    private static final String KEY_ORIGINAL_TOKEN = "original_token";
    private static final String KEY_UPDATE_TO_NEW = "update_to_new";

    private static AccountDao sInstance;

    public static AccountDao getInstance() {
        if (sInstance == null) {
            sInstance = new AccountDao();
        }
        return sInstance;
    }

    /**
     * MODE_PRIVATE limits the file to this app, and the SharedPreferences reference is looked up
     * again on each call.
     */
    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SpConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public UserInfo getLoginInfo(Context context) {
        String json = SpUtil.getString(context, SpConstants.LOGIN_INFO);
        // An empty stored string means no saved login, so null is returned and nothing is parsed.
        return json.isEmpty() ? null : GsonFactory.getSingletonGson().fromJson(json, UserInfo.class);
    }

    public void saveLoginInfo(Context context, UserInfo info) {
        SpUtil.setString(context, SpConstants.LOGIN_INFO, GsonFactory.getSingletonGson().toJson(info));
    }

    public String getLoginType(Context context) {
        return SpUtil.getString(context, SpConstants.LOGIN_TYPE_KEY);
    }

    public void setLoginType(Context context, String loginType) {
        SpUtil.setString(context, SpConstants.LOGIN_TYPE_KEY, loginType);
    }

    public boolean getLogout(Context context) {
        return sp(context).getBoolean(KEY_LOGOUT, false);
    }

    public void setLogout(Context context, boolean logout) {
        // apply writes to disk in the background, but later reads through SharedPreferences see
        // the new value at once.
        sp(context).edit().putBoolean(KEY_LOGOUT, logout).apply();
    }

    public String getGuestLoginTime(Context context) {
        return SpUtil.getString(context, KEY_GUEST_LOGIN_TIME);
    }

    public void setGuestLoginTime(Context context, String time) {
        SpUtil.setString(context, KEY_GUEST_LOGIN_TIME, time);
    }

    public String getOriginalUserId(Context context) {
        return SpUtil.getString(context, KEY_ORIGINAL_USER_ID);
    }

    public String getOriginalToken(Context context) {
        return SpUtil.getString(context, KEY_ORIGINAL_TOKEN);
    }

    public boolean getUpdateToNew(Context context) {
        return sp(context).getBoolean(KEY_UPDATE_TO_NEW, false);
    }

    public void setUpdateToNew(Context context, boolean updateToNew) {
        sp(context).edit().putBoolean(KEY_UPDATE_TO_NEW, updateToNew).apply();
    }
}
