/*
 * Four constants each carry an immutable class-name string set in the constructor; getValue
 * returns it unchanged, so a renamed implementation class must be updated here by hand.
 */
package com.aq.sdk.data.constants;

/**
 * 统计平台, value 为实现类的完整类名, 由 DataStrategyFactory 反射创建
 */
public enum DataPlatform {

    ADJUST("com.aq.sdk.data.impl.AdjustSdkEvent"),
    AF("com.aq.sdk.data.impl.AppFlyerSdkEvent"),
    FB("com.aq.sdk.data.impl.FbSdkEvent"),
    FIREBASE("com.aq.sdk.data.impl.FirebaseSdkEvent"),
    ;

    private final String value;

    DataPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
