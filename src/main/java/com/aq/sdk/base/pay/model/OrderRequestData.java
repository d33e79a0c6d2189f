/*
 * Request payload for creating an order, with role, server, zone, user, price and product fields
 * plus game-side order id, callback and parameter fields. The type parameter fixes which
 * BaseVerifyInfo subtype travels in verifyInfo.
 */
package com.aq.sdk.base.pay.model;

public class OrderRequestData<T extends BaseVerifyInfo>{
    public String roleId;
    public String roleLevel;
    public String serverId;
    public String token;
    public String zoneId;
    public String userId;
    public int price;
    public int wayId;
    public String productId;
    public String orderId;
    public String cpOrderId;
    public String cpCallbackUrl;
    public Integer cpCallbackVersion;
    public String cpParam;

    public T verifyInfo;
}
