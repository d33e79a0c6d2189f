/*
 * Login result callback: a result object on success, an error code and message on failure.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.AbLoginResult;

public interface ILoginCallBack {
    void onLoginSuccess(AbLoginResult loginResult);

    void onLoginFail(String errCode, String errMsg);
}
