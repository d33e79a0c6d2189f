/*
 * Maps each row kind to the int view type a list adapter uses.
 */
package com.aq.sdk.account.constants;

/**
 * 登录列表的行类型
 */
public enum LoginViewHolderType {
    DEFAULT(0),
    PGS(1),
    ;

    public final int viewType;

    LoginViewHolderType(int viewType) {
        this.viewType = viewType;
    }
}
