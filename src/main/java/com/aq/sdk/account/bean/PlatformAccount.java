/*
 * One bound account as reported in UserInfo.accountList; UserInfo matches type against a platform
 * name without regard to case.
 */
package com.aq.sdk.account.bean;

/**
 * 已绑定的平台账号
 */
public class PlatformAccount {
    // PlatformType.name，或 "guest"
    public String type;
    // 显示名称（邮箱、昵称等）
    public String display;

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PlatformAccount{" + type + ", " + display + '}';
    }
}
