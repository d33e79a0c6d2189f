/*
 * Plugin pay adapter for the TTH channel. pay converts a PayInfo into an order request and either
 * generates a new server order, when no SDK order id is set, or updates the existing order. On
 * success, both paths open PaymentActivity with the payUrl taken from the response's extraParam. A
 * task failure, or a response without payUrl, calls PaymentManager.cancelPay. An empty payUrl is
 * only logged.
 */
package com.aq.sdk.payment.imp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.adapter.BasePluginPayAdapter;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.payment.PaymentManager;
import com.aq.sdk.payment.activity.PaymentActivity;
import com.aq.sdk.payment.callback.ThirdOrderCallback;
import com.aq.sdk.payment.constant.PaymentType;
import com.aq.sdk.payment.task.ThirdPayGenerateOrderTask;
import com.aq.sdk.payment.task.ThirdPayUpdateOrderTask;
import com.aq.sdk.payment.utils.PayUtils;

import java.util.Map;

/**
 * tth plugin pay
 */
public class TthPayment extends BasePluginPayAdapter {


    /**
     * extraParam key under which the server returns the payment page URL.
     */
    private final String key_sdk_url = "payUrl";
    private static final String TAG = TthPayment.class.getSimpleName();
    /**
     * Activity used to run the order tasks and to start PaymentActivity.
     */
    private final Activity mContext;

    public TthPayment(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void pay(final PayInfo payParam) {
        // The order request is derived from PayInfo, and an empty BaseVerifyInfo is attached
        // before either task runs.
        OrderRequestData<BaseVerifyInfo> data = PayUtils.getOrderRequestData(payParam);
        BaseVerifyInfo verifyInfo = new BaseVerifyInfo();
        data.verifyInfo = verifyInfo;
        // The SDK order id decides the path: null or "" generates a new order; any other value
        // updates the order it names.
        if (TextUtils.isEmpty(payParam.getSdkOrderId())) { //payClient
            payClient(payParam, data);
        } else {
            updateOrder(payParam, data);
        }
    }

    /**
     * @param payParam 支付参数
     * @param data     请求参数
     */
    private void payClient(final PayInfo payParam, OrderRequestData<BaseVerifyInfo> data) {
        LogUtil.iT(TAG, "payClient");
        ThirdPayGenerateOrderTask task = new ThirdPayGenerateOrderTask();
        task.setGenerateOrderCallback(new ThirdOrderCallback() {

            @Override
            public void onOrderFail(String msg) {
                LogUtil.iT(TAG, "msg:" + msg);
                PaymentManager.getInstance().cancelPay();
            }


            @Override
            public void onOrderSuccess(ThirdOrderResponseData data) {
                Map<String, String> map = data.extraParam;
                if (null != map && map.get(key_sdk_url) != null) {
                    // The returned orderId is written to PayInfo even when payUrl then proves
                    // empty, so the next pay with this PayInfo takes the update path.
                    payParam.setSdkOrderId(data.orderId);
                    String sdkUrl = map.get(key_sdk_url);
                    if (!TextUtils.isEmpty(sdkUrl)) {
                        LogUtil.iT(TAG, "打开支付界面:" + sdkUrl);
                        // PaymentActivity gets the PayInfo carrying the new order id, the TTH type
                        // and the page URL.
                        PaymentActivity.startPaymentActivity(mContext, payParam, PaymentType.TTH, sdkUrl);
                    } else {
                        // An empty payUrl is only logged; neither cancelPay nor PaymentActivity
                        // follows on this branch.
                        LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    }
                } else {
                    LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    // Without an extraParam map holding payUrl, the order counts as unusable and
                    // the payment is cancelled.
                    PaymentManager.getInstance().cancelPay();
                }
            }
        });
        // The TTH channel code from PaymentType is sent with the generate request.
        task.generateOrder(mContext, payParam, PaymentType.TTH.getChannelCode(), data);
    }

    /**
     * @param payParam 支付参数
     * @param data     请求参数
     */
    private void updateOrder(final PayInfo payParam, OrderRequestData<BaseVerifyInfo> data) {
        // Mirrors payClient, but leaves the SDK order id already stored on PayInfo unchanged.
        LogUtil.iT(TAG, "updateOrder");
        ThirdPayUpdateOrderTask task = new ThirdPayUpdateOrderTask();
        task.setUpdateOrderCallback(new ThirdOrderCallback() {

            @Override
            public void onOrderFail(String msg) {
                LogUtil.iT(TAG, "msg:" + msg);
                PaymentManager.getInstance().cancelPay();
            }


            @Override
            public void onOrderSuccess(ThirdOrderResponseData data) {
                Map<String, String> map = data.extraParam;
                if (null != map && map.get(key_sdk_url) != null) {
                    String sdkUrl = map.get(key_sdk_url);
                    if (!TextUtils.isEmpty(sdkUrl)) {
                        PaymentActivity.startPaymentActivity(mContext, payParam, PaymentType.TTH, sdkUrl);
                    } else {
                        LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    }
                } else {
                    LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    PaymentManager.getInstance().cancelPay();
                }
            }
        });
        // The same TTH channel code goes with the update request as with the original generate
        // request.
        task.updateOrder(mContext, payParam, PaymentType.TTH.getChannelCode(), data);
    }


    @Override
    public String getPurchaseSdkInfo(Context context) {
        // No purchase SDK info is reported for this channel.
        return "";
    }
}
