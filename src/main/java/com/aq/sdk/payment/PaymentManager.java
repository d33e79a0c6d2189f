/*
 * Asks the server for the payment ways of the signed-in user and role, then chooses between the
 * googlePay fallback, paying straight through a single plugin, or showing a selection dialog.
 * invokePayments stores the caller's PaymentCallback in this shared singleton, so the later
 * cancel, googlePay, otherPay and finishPay forwards all reach the most recently registered
 * callback. Each server entry is matched by channel code to a PaymentType whose class name
 * PluginFactory loads as an IPluginPay; entries with no match or no loaded plugin are dropped.
 */
package com.aq.sdk.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.PaymentInfo;
import com.aq.sdk.base.pay.model.PaymentsRequestData;
import com.aq.sdk.base.pay.model.PaymentsResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginPay;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.payment.callback.PaymentCallback;
import com.aq.sdk.payment.constant.PaymentType;
import com.aq.sdk.payment.dialog.PaymentDialog;
import com.aq.sdk.payment.model.Payment;
import com.aq.sdk.plug.AppUser;

import java.util.ArrayList;
import java.util.List;

public class PaymentManager {
    private static final String TAG = PaymentManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by the payment activity and the dialog code, which
     * all reach the same stored callback through it.
     */
    public static PaymentManager instance;
    /**
     * Replaced on every invokePayments call; while it is null the forwarding methods below do
     * nothing.
     */
    private PaymentCallback mCallback;
    private PaymentManager(){}
    public static PaymentManager getInstance(){
        if(instance == null){
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * The callback must be stored before the request starts, because the asynchronous listener
     * reports every outcome through it.
     */
    public void invokePayments(Activity activity, PayInfo info, PaymentCallback paymentCallback){
        this.mCallback = paymentCallback;
        getPayments(activity, info);
    }

    private void getPayments(final Activity activity, final PayInfo payInfo){
        NetApiClient.getPayments(activity, getPaymentsRequestData(), new ITaskListener<PaymentsResponseData>(){

            @Override
            public void onSuccess(ResponseResult<PaymentsResponseData> result) {
                // A server-side failure, a missing list or an empty list all fall back to
                // googlePay, as a network failure does in onFailed.
                if(result.success()){
                    PaymentsResponseData data = result.data;
                    List<PaymentInfo> businessWays = data.businessWayList;
                    if(businessWays== null || businessWays.isEmpty()){
                        googlePay();
                        return ;
                    }

                    // True when any returned entry carries the CHANNEL pay way id.
                    boolean iscontain = containChannelPay(businessWays);
                    // A list holding only the CHANNEL entry goes straight to googlePay without
                    // loading any plugin.
                    if (iscontain && businessWays.size() == 1) {
                        //只有渠道支付一个
                        googlePay();
                    } else {
                        List<Payment> paymentList = invokePayments(activity, businessWays);

                        if (paymentList.isEmpty()) {
                            googlePay();
                        } else if (paymentList.size() == 1 && !iscontain) {
                            Payment payment = paymentList.get(0);
                            // Set before pay so the plugin sees which way was chosen; otherPay is
                            // reported only after pay has been called.
                            payInfo.setPayType(payment.getPaymentInfo().id);
                            payment.getPlugin().pay(payInfo);
                            otherPay(payment);
                        } else {
                            // Covers two or more loaded plugins, or any list where the channel
                            // option is present; iscontain is passed through to the dialog.
                            new PaymentDialog(activity, paymentList, payInfo, iscontain).show();
                        }
                    }
                }else {
                    googlePay();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.iT(TAG,"onFailed:"+throwable.toString());
                googlePay();
            }
        });
    }

    /**
     * User id and token always come from AbSdkImpl; role, server and level are filled only when
     * AppUser holds role info, otherwise they keep their defaults. The server id is converted with
     * String.valueOf.
     */
    private static PaymentsRequestData getPaymentsRequestData() {
        //账号信息
        PaymentsRequestData requestData = new PaymentsRequestData();
        requestData.userId = AbSdkImpl.getInstance().getUserId();
        requestData.token = AbSdkImpl.getInstance().getToken();
        UserRoleInfo userRoleInfo = AppUser.getInstance().getExtraData();
        if(userRoleInfo != null){
            requestData.roleId = userRoleInfo.getRoleId();
            requestData.serverId = String.valueOf(userRoleInfo.getServerId());
            requestData.roleLevel = userRoleInfo.getRoleLevel();
        }
        return requestData;
    }

    /**
     * Linear scan that stops at the first match; an empty list returns false.
     */
    private boolean containChannelPay(List<PaymentInfo> businessWays) {
        for (PaymentInfo bean : businessWays) {
            if (PaymentType.CHANNEL.getPayWayId() == bean.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the server's order; the result is empty when no entry resolves to a class name and a
     * loaded plugin.
     */
    private List<Payment> invokePayments(Activity activity,List<PaymentInfo> paymentInfos){
        List<Payment> payments = new ArrayList<>();
        for(PaymentInfo info : paymentInfos){
            String className;
            className = getClassNameByChannelCode(info.code);
            if(!TextUtils.isEmpty(className)){
                // The loaded object must implement IPluginPay; a null result skips the entry
                // instead of failing.
                IPluginPay plugin = (IPluginPay) PluginFactory.getInstance().loadObject(className, activity);
                if(plugin != null){
                    Payment payment = new Payment(info, plugin);
                    payments.add(payment);
                }
            }
        }
        return payments;
    }

    /**
     * Returns the class name of the first PaymentType whose channel code equals the given code, or
     * an empty string when none does, which the caller treats as "skip".
     */
    public String getClassNameByChannelCode(String code){
        PaymentType[] paymentTypes = PaymentType.values();
        for(PaymentType paymentType: paymentTypes){
            if(paymentType.getChannelCode().equals(code)){
                return paymentType.getClassName();
            }
        }
        return "";
    }

    /**
     * Each forwarder is a no-op until invokePayments has registered a callback.
     */
    public void cancelPay(){
        if (mCallback != null){
            mCallback.cancelPay();
        }
    }

    public void googlePay(){
        if (mCallback != null){
            mCallback.googlePay();
        }
    }

    public void otherPay(Payment payment){
        if (mCallback != null){
            mCallback.otherPay(payment);
        }
    }

    public void finishPay(){
        if (mCallback != null){
            mCallback.finishPay();
        }
    }

}
