/*
 * Holds the pay request fields of the older interface as a plain mutable bean with one getter and
 * setter per field. Nothing is checked or derived here, so whatever the caller sets, including
 * null strings or a price of 0, is exactly what the conversion reads.
 */
package com.a.q.aq.domain;

/**
 * 旧版接口的支付参数，由 DataBeanUtil.getPayInfo 转成 PayInfo；price 与 PayInfo.cpPrice 同单位。
 */
public class AQPayParams {
    private String productId;
    private int price;
    private String currency;
    private String productName;
    /**
     * Free-form text carried through unchanged; this class gives it no format.
     */
    private String extension;
    private String payNotifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
