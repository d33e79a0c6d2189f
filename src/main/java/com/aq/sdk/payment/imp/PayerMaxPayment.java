/*
 * Plugin pay adapter for the PAYER_MAX channel. It turns a PayInfo into an order request and opens
 * PaymentActivity on the pay URL the server returns. pay picks between generating a new order,
 * when PayInfo has no SDK order id, and updating the existing one. Both paths run a task with the
 * PAYER_MAX channel code and handle the response the same way. A task failure, or a response whose
 * extraParam lacks payUrl, ends in PaymentManager.cancelPay. A present but empty payUrl is only
 * logged.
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
 * payermax  sdk client
 */
public class PayerMaxPayment extends BasePluginPayAdapter {


    private static final String TAG = PayerMaxPayment.class.getSimpleName();

    /**
     * Key looked up in the response's extraParam map to find the page URL handed to
     * PaymentActivity.
     */
    private final String KEY_SDK_URL = "payUrl";
    /**
     * Activity that runs the order tasks and launches PaymentActivity.
     */
    private final Activity mContext;

    public PayerMaxPayment(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void pay(final PayInfo payParam) {
        // The request is built from PayInfo, with a fresh, empty BaseVerifyInfo attached before
        // either task sends it.
        OrderRequestData<BaseVerifyInfo> data = PayUtils.getOrderRequestData(payParam);
        BaseVerifyInfo verifyInfo = new BaseVerifyInfo();
        data.verifyInfo = verifyInfo;
        // TextUtils.isEmpty treats null and "" alike. For example, the first pay with a new
        // PayInfo has no SDK order id and goes to payClient. Once that succeeds the id is set, so
        // a later pay with the same PayInfo goes to updateOrder.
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
                if (null != map && map.get(KEY_SDK_URL) != null) {
                    // The server order id is stored before the URL is checked for emptiness. A
                    // response with an empty payUrl still marks the PayInfo, so the next pay
                    // updates instead of generating.
                    payParam.setSdkOrderId(data.orderId);
                    String sdkUrl = map.get(KEY_SDK_URL);
                    if (!TextUtils.isEmpty(sdkUrl)) {
                        LogUtil.iT(TAG, "打开支付界面:" + sdkUrl);
                        PaymentActivity.startPaymentActivity(mContext, payParam, PaymentType.PAYER_MAX, sdkUrl);
                    } else {
                        // Only logged: this branch issues no cancelPay and opens no page.
                        LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    }
                } else {
                    LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    // A missing extraParam map, or one without payUrl, is treated as a failed
                    // order and cancels the payment.
                    PaymentManager.getInstance().cancelPay();
                }
            }
        });
        // The channel code comes from PaymentType, so the server sees the same code on generate
        // and update.
        task.generateOrder(mContext, payParam, PaymentType.PAYER_MAX.getChannelCode(), data);
    }

    /**
     * @param payParam 支付参数
     * @param data     请求参数
     */
    private void updateOrder(final PayInfo payParam, OrderRequestData<BaseVerifyInfo> data) {
        // Same handling as payClient, except the SDK order id already on PayInfo is kept rather
        // than replaced with the response's orderId.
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
                if (null != map && map.get(KEY_SDK_URL) != null) {
                    String sdkUrl = map.get(KEY_SDK_URL);
                    if (!TextUtils.isEmpty(sdkUrl)) {
                        PaymentActivity.startPaymentActivity(mContext, payParam, PaymentType.PAYER_MAX, sdkUrl);
                    } else {
                        LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    }
                } else {
                    LogUtil.iT(TAG, "sdkUrl 为空，请检查配置: ");
                    PaymentManager.getInstance().cancelPay();
                }
            }
        });
        task.updateOrder(mContext, payParam, PaymentType.PAYER_MAX.getChannelCode(), data);
    }

    @Override
    public String getPurchaseSdkInfo(Context context) {
        // This adapter supplies no purchase SDK info.
        return "";
    }
}
