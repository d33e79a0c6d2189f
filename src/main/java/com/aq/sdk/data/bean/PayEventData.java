package com.aq.sdk.data.bean;

/**
 * 支付统计数据, price 单位为分 (乘 0.01 得到金额)
 */
public class PayEventData {
    public int price;
    public String currency;
    public String orderId;
    public String userId;
}
