/*
 * Receives the result of a server order task: the response data on success, or a message on
 * failure.
 */
package com.aq.sdk.payment.callback;

import com.aq.sdk.base.pay.model.ThirdOrderResponseData;

/**
 * third generate order callback
 */
public interface ThirdOrderCallback {

    void onOrderSuccess(ThirdOrderResponseData responseData);

    void onOrderFail(String msg);
}
