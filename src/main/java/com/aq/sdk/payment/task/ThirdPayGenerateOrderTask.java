/*
 * Sends a place-order request through NetApiClient and passes the asynchronous outcome to a single
 * ThirdOrderCallback. Set the callback before calling generateOrder, because results arrive later
 * through the ITaskListener and are only logged if no callback exists. A server success whose
 * orderId is empty is reported as a failure, so success and failure both reach the caller through
 * the same callback.
 */
package com.aq.sdk.payment.task;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.payment.callback.ThirdOrderCallback;

public class ThirdPayGenerateOrderTask {

    private final static String TAG = ThirdPayGenerateOrderTask.class.getSimpleName();

    /**
     * Read by both notify helpers each time a response arrives. Each setter call replaces it, so
     * only the most recent callback gets results.
     */
    private ThirdOrderCallback thirdOrderCallback;

    /**
     * 设置生成支付订单告诉的监听
     *
     * @param generateOrderCallback generateOrderCallback 下单生成监听
     */
    public void setGenerateOrderCallback(ThirdOrderCallback generateOrderCallback) {
        this.thirdOrderCallback = generateOrderCallback;
    }

    /**
     * 生成支付订单
     *
     * @param activity 调起任务的Ativity
     * @param payInfo 订单参数，主要会将数据重新封装为网络请求需要的数据
     * @param playCode 支付方式
     * @param orderRequest 已经封装好的下单请求数据
     */
    public void generateOrder(Activity activity, PayInfo payInfo, String playCode, OrderRequestData<BaseVerifyInfo> orderRequest) {
        // Equivalent to calling generateOrderByVersion with version 1.
        generateOrderByVersion(activity, payInfo,1,playCode,orderRequest);
    }

    public void generateOrderByVersion(Activity activity, PayInfo payInfo,int version, String playCode, OrderRequestData<BaseVerifyInfo> orderRequest) {

        NetApiClient.generateOrderByVersion(activity, version, playCode, orderRequest, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> result) {
                LogUtil.iT(TAG, "onSuccess,data: " + result.data);
                if (result.success()) {
                    // The success flag alone is not enough. A null or empty orderId
                    // (TextUtils.isEmpty covers both) becomes a failure, so onOrderSuccess only
                    // ever sees a non-empty order id.
                    if (!TextUtils.isEmpty(result.data.orderId)) {
                        onOrderSuccess(result.data);
                    } else {
                        onOrderFail("订单号为空，请检查后端代码");
                    }
                } else {
                    // A server-side rejection: its description becomes the failure message.
                    onOrderFail(result.description);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Transport errors forward the exception message, which may be null, to the
                // callback before it is logged.
                onOrderFail(e.getMessage());
                LogUtil.iT(TAG, "e:" + e.getMessage());
            }
        });
    }

    /**
     * Central failure path for empty orderId, server rejection and transport error alike.
     */
    private void onOrderFail(String message) {
        if (thirdOrderCallback != null) {
            thirdOrderCallback.onOrderFail(message);
        } else {
            LogUtil.iT(TAG, "onOrderFail GenerateOrderCallback 对象为空，请设置");
        }
    }

    private void onOrderSuccess(ThirdOrderResponseData data) {
        if (thirdOrderCallback != null) {
            thirdOrderCallback.onOrderSuccess(data);
        } else {
            LogUtil.iT(TAG, "onOrderSuccess GenerateOrderCallback 对象为空，请设置");
        }
    }
}
