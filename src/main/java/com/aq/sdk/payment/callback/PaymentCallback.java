/*
 * Reports how a payment ends or which route was picked: finish, cancel, googlePay, or another
 * Payment.
 */
package com.aq.sdk.payment.callback;

import com.aq.sdk.payment.model.Payment;

/**
 * paymentCallback
 */
public interface PaymentCallback {

    void finishPay();

    void cancelPay();


    void googlePay();


    void otherPay(Payment payment);
}
