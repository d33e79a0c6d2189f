/*
 * Parse target of AccountNetApi.checkAccountExist; exist stays false unless the response sets it.
 */
package com.aq.sdk.account.network.bean;

/**
 * 账号是否已存在
 */
public class AccountExistResponseData {
    public boolean exist;
}
