/*
 * Logged-in user record that also answers bind questions. Each platform lookup scans accountList
 * for an entry whose type equals the platform name, ignoring case, and takes the first match.
 */
package com.aq.sdk.account.bean;

import com.aq.sdk.account.constants.PlatformType;

import java.util.List;

/**
 * 登录返回的用户信息，也保存在本地
 */
public class UserInfo {
    public String userId;
    public String token;
    // 本次登录是否是新注册
    public boolean includeRegister;
    public List<PlatformAccount> accountList;
    // 上次登录时间 yyyy-MM-dd HH:mm:ss
    public String lastLoginTime;
    public boolean guest;
    public BanHistory banHistory;

    public boolean guest() {
        return guest;
    }

    public BanHistory getBanHistory() {
        return banHistory;
    }

    public boolean getBindStatus(PlatformType type) {
        return getAccount(type) != null;
    }

    /**
     * Returns an empty string, never null, both when no account matches and when the matching
     * entry has no display text.
     */
    public String getDisPlayName(PlatformType type) {
        PlatformAccount account = getAccount(type);
        return account == null || account.display == null ? "" : account.display;
    }

    private PlatformAccount getAccount(PlatformType type) {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                // type must be non-null. An entry whose type is null never matches, since
                // equalsIgnoreCase gives false for null.
                if (type.name.equalsIgnoreCase(account.getType())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Leaves out token and banHistory.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", includeRegister=" + includeRegister +
                ", accountList=" + accountList +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", guest=" + guest +
                '}';
    }
}
