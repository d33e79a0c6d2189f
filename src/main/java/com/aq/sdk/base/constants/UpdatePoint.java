/*
 * Gives each update-check moment its integer code: 1 at init and 2 on entering a role.
 */
package com.aq.sdk.base.constants;

/**
 * 检查更新的时间点，值与服务端 forceUpdateConfig.updateType 一致
 */
public enum UpdatePoint {
    INIT(1),
    ENTER_ROLE(2);

    private final int value;

    UpdatePoint(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
