/*
 * Plain mutable bean carrying a purchase outcome back to callers of the older interface. It has no
 * behaviour, and fields left unset keep Java defaults: null for the strings, 0 for price and
 * paySdkType.
 */
package com.a.q.aq.domain;

/**
 * 旧版接口的支付结果，由 DataBeanUtil.getPayResult 从 PayResult 填入。
 */
public class AQPayResult {
    private String productID;
    private int price;
    /**
     * Kept as a bare int; this class defines no constants for its values.
     */
    private int paySdkType;
    private String productName;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPaySdkType() {
        return paySdkType;
    }

    public void setPaySdkType(int paySdkType) {
        this.paySdkType = paySdkType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
