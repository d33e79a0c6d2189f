/*
 * Sends an order-update request through NetApiClient.updateOrderInfo and passes the asynchronous
 * result to one ThirdOrderCallback, the same callback type used when an order is created. Set the
 * callback before calling updateOrder; without one, results are only logged. Unlike order
 * generation, any response the server marks as successful is forwarded without checking its
 * orderId.
 */
package com.aq.sdk.payment.task;

import android.app.Activity;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.payment.callback.ThirdOrderCallback;

public class ThirdPayUpdateOrderTask {

    private static final String TAG = ThirdPayUpdateOrderTask.class.getSimpleName();

    /**
     * Latest callback given to setUpdateOrderCallback. Both notify helpers read it when each
     * response arrives.
     */
    private ThirdOrderCallback thirdOrderCallback;

    /**
     * 设置更新支付订单的监听
     *
     * @param updateOrderCallback updateOrderCallback 订单更新监听
     */
    public void setUpdateOrderCallback(ThirdOrderCallback updateOrderCallback) {
        this.thirdOrderCallback = updateOrderCallback;
    }

    /**
     * 更新支付订单
     *
     * @param activity 调起任务的Ativity
     * @param payInfo 订单参数，主要会将数据重新封装为网络请求需要的数据
     * @param playCode 支付方式
     * @param orderRequest 已经封装好的下单请求数据
     */
    public void updateOrder(Activity activity, PayInfo payInfo, String playCode, OrderRequestData<BaseVerifyInfo> orderRequest) {
        // Same as updateOrderByVersion with version 1.
        updateOrderByVersion(activity, payInfo, 1, playCode, orderRequest);
    }

    public void updateOrderByVersion(Activity activity, PayInfo payInfo, int version, String playCode, OrderRequestData<BaseVerifyInfo> orderRequest) {

        NetApiClient.updateOrderInfo(activity, version, playCode, orderRequest, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> result) {
                LogUtil.iT(TAG, "updateOrderByVersion onSuccess,data: " + result.data);
                if (result.success()) {
                    // No orderId check here: result.data is forwarded as is whenever
                    // result.success() holds.
                    onOrderSuccess(result.data);
                } else {
                    // The server's description becomes the failure message.
                    onOrderFail(result.description);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // The exception message may be null. It is passed on unchanged, and the callback
                // fires before the log line.
                onOrderFail(e.getMessage());
                LogUtil.iT(TAG, "e:" + e.getMessage());
            }
        });
    }

    private void onOrderFail(String message) {
        if (thirdOrderCallback != null) {
            thirdOrderCallback.onOrderFail(message);
        } else {
            LogUtil.iT(TAG, "onOrderFail updateOrderCallback 对象为空，请设置");
        }
    }

    private void onOrderSuccess(ThirdOrderResponseData data) {
        if (thirdOrderCallback != null) {
            thirdOrderCallback.onOrderSuccess(data);
        } else {
            LogUtil.iT(TAG, "onOrderSuccess updateOrderCallback 对象为空，请设置");
        }
    }
}
