/*
 * One product's pay code, product code and whether it is a subscription.
 */
package com.aq.sdk.base.pay.model;

public class ProductInfo {
    public String payCode;
    public String productCode;
    public boolean subscribe;
}
