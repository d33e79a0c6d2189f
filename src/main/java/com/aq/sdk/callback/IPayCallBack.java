/*
 * Payment result callback: a PayResult on success, an error code and message on failure.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.PayResult;

public interface IPayCallBack {
    void onPaySuccess(PayResult payResult);

    void onPayFail(String errCode, String errMsg);
}
