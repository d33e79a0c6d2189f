/*
 * Wraps one account type string. toString returns the bare type, so a list of accounts prints as,
 * for example, [facebook, guest].
 */
package com.aq.sdk.model;

/**
 * 已绑定的第三方账号：facebook、google、account、twitter、tth、line、guest
 */
public class ThirdAccount {
    private String type;

    public ThirdAccount(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
