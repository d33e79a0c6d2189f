/*
 * Receives the full failed order response, typed with ThirdOrderResponseData, so handlers can read
 * its code.
 */
package com.aq.sdk.itfaces;

import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;

public interface IOrderFailCallBack {
    void onOrderFail(ResponseResult<ThirdOrderResponseData> result);
}
