/*
 * Pairs a PaymentInfo with the IPluginPay plugin that handles it. Both are set once by the
 * constructor and only read afterwards through getters, and toString prints both.
 */
package com.aq.sdk.payment.model;

import com.aq.sdk.base.pay.model.PaymentInfo;
import com.aq.sdk.itfaces.IPluginPay;

public class Payment {
    private PaymentInfo paymentInfo;

    private IPluginPay plugin;

    public Payment(PaymentInfo paymentInfo, IPluginPay plugin) {
        this.paymentInfo = paymentInfo;
        this.plugin = plugin;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public IPluginPay getPlugin() {
        return plugin;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "paymentInfo=" + paymentInfo +
                ", plugin=" + plugin +
                '}';
    }
}
