/*
 * Request fields sent to check a Google Play purchase. They extend the base verify info with the
 * role's location, the user and token, currency details, and the signed purchase data with its
 * signature.
 */
package com.aq.sdk;

import com.aq.sdk.base.pay.model.BaseVerifyInfo;

/**
 * 谷歌订单校验参数（CheckOrderTask 发送）
 */
public class OrderVerifyGoogle extends BaseVerifyInfo {
    public String serverId;
    public String zoneId;
    public String roleId;
    public String fromArea;
    public String userId;
    public String token;
    public int wayId;
    public String currencyCode;
    public String paidCurrency;
    public String originalJson;
    public String signature;
    // true：本次支付流程的订单；false：补单
    public boolean orderComplement;
}
