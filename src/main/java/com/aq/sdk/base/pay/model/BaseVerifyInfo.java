package com.aq.sdk.base.pay.model;

/**
 * 订单校验信息基类，各支付方式继承
 */
public class BaseVerifyInfo {
}
