/*
 * Registration methods with the type text for each; email is the only one.
 */
package com.aq.sdk.account.constants;

/**
 * 注册方式
 */
public enum RegisterType {
    EMAIL("email"),
    ;

    public final String type;

    RegisterType(String type) {
        this.type = type;
    }
}
