/*
 * Login state prompts, each holding the name of its string resource.
 */
package com.aq.sdk.account.constants;

/**
 * 登录状态弹窗
 */
public enum LoginStatus {
    SUCCESS("account_string_login_success"),
    TOKEN_INVALID("account_string_token_invalid"),
    ;

    public final String desName;

    LoginStatus(String desName) {
        this.desName = desName;
    }
}
