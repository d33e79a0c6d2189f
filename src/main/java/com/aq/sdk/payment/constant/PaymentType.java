/*
 * Lists payment channels. Each pairs a numeric pay-way id with a channel code and the fully
 * qualified name of a plugin class. The TTH and PAYER_MAX plugins pass their channel code to the
 * order tasks.
 */
package com.aq.sdk.payment.constant;

public enum PaymentType {

    CHANNEL(141, "google", ""),
    TTH(153, "tth", "com.aq.sdk.payment.imp.TthPayment"),
    PAYER_MAX(218, "payermax", "com.aq.sdk.payment.imp.PayerMaxPayment"),
    MY_CARD(132, "myCard", ""),
    ;

    private final int payWayId;
    private final String channelCode;
    private final String className;

    PaymentType(int payWayId, String channelCode, String className) {

        this.payWayId = payWayId;
        this.channelCode = channelCode;
        this.className = className;
    }

    public int getPayWayId() {
        return payWayId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getClassName() {
        return className;
    }
}
