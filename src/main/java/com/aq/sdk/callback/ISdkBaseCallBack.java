/*
 * AbSdkImpl invokes every method here only through runOnMainThread, so each arrives on the main
 * thread.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.ThirdAccount;

import java.util.List;

/**
 * 初始化、登出、绑定结果回调（给游戏）
 */
public interface ISdkBaseCallBack {
    void onInitSuccess();

    void onInitFail(String errMsg);

    void onLogout();

    void onBindResult(List<ThirdAccount> list);
}
