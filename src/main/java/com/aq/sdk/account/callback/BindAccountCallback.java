/*
 * bindSuccess passes the updated list of bound accounts; bindFail carries no reason.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.PlatformAccount;

import java.util.List;

/**
 * 绑定账号结果
 */
public interface BindAccountCallback {
    void bindSuccess(List<PlatformAccount> accountList);

    void bindFail();
}
