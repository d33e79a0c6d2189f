/*
 * Account center entries, in display order, since the center dialog lists values() as is. Each
 * entry holds string resource names, and every logo name is empty, so no entry shows an icon.
 */
package com.aq.sdk.account.constants;

/**
 * 账号中心条目
 */
public enum CenterItem {
    BIND("", "account_string_center_bind"),
    SWITCH("", "account_string_center_switch"),
    SECURITY("", "account_string_center_security"),
    SERVICE("", "account_string_center_service"),
    ;

    // 图标，空则不显示
    public final String logoName;
    // 文字
    public final String desName;

    CenterItem(String logoName, String desName) {
        this.logoName = logoName;
        this.desName = desName;
    }
}
