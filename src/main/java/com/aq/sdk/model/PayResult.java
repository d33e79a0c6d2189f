/*
 * Mutable payment result bean filled through setters. Because price and payType are ints, an unset
 * value reads as 0, while an unset productId or productName reads as null.
 */
package com.aq.sdk.model;

/**
 * 支付结果（给游戏）
 */
public class PayResult {
    private String productId;
    private int price;
    private int payType;
    private String productName;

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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Prints all four fields, so anything unset shows as null or 0.
        return "PayResult{productId=" + productId + ", price=" + price + ", payType=" + payType
                + ", productName=" + productName + "}";
    }
}
