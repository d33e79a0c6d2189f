/*
 * Serializable holder for one purchase: the game's order, role, server and product fields, plus
 * the fields that a channel SDK reads or fills in. Every member is a plain getter or setter with
 * no checks, so null strings and zero numbers pass through unchanged to whatever consumes the
 * object.
 */
package com.aq.sdk.model;

import java.io.Serializable;

/**
 * 购买信息，包含渠道sdk用的字段信息
 */
public class PayInfo implements Serializable {
    /**
     * Fixed so that Java serialization does not derive a version from the class shape; changing it
     * makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /***CP请求支付时传递的支付小回调版本*/
    private Integer cpCallbackVersion;
    /**CP下单id*/
    private String cpOrderId;
    /**游戏方用户角色唯一ID */
    private String cpRoleId;
    /**游戏方用户角色名称*/
     private String cpRoleName;
    /**游戏方区服ID*/
     private String cpServerId;
    /**
     * Zone id, kept apart from cpServerId and stored as a string like the other ids.
     */
    private String cpZoneId;
    /**游戏方用户角色等级*/
    private String cpRoleLevel;

     /**游戏方商品id*/
    private String cpProductId;
    /**游戏方商品名称*/
    private String cpProductName;
    /**游戏方商品价格（分位单位）*/
    private int cpPrice;

    /**游戏服务器回调cp地址*/
    private String cpCallbackUrl;
    /**游戏自定义回调参数，服务器回调时原样返回*/
    private String cpExtension;
    /** 支付的币种*/
    private String currency;


    /**对接渠道sdk需要获取参数*/
    private String sdkOrderId;

    /**
     * Opaque extra string for the channel SDK; nothing here parses or validates it.
     */
    private String sdkParam;

    /**
     * PaymentManager sets this to the chosen PaymentInfo id just before handing the object to a
     * pay plugin; it stays 0 until then.
     */
    private int payType;//支付方式

    /**
     * Boxed Integer, so it is null when never set; unboxing it to int in that state throws
     * NullPointerException.
     */
    public Integer getCpCallbackVersion() {
        return cpCallbackVersion;
    }

    public void setCpCallbackVersion(Integer cpCallbackVersion) {
        this.cpCallbackVersion = cpCallbackVersion;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getCpProductName() {
        return cpProductName;
    }

    public void setCpProductName(String cpProductName) {
        this.cpProductName = cpProductName;
    }

    /**
     * Integer minor units, so a price of 6.00 is stored as 600 and no fractional amount can be
     * represented.
     */
    public int getCpPrice() {
        return cpPrice;
    }

    public void setCpPrice(int cpPrice) {
        this.cpPrice = cpPrice;
    }

    public String getCpCallbackUrl() {
        return cpCallbackUrl;
    }

    public void setCpCallbackUrl(String cpCallbackUrl) {
        this.cpCallbackUrl = cpCallbackUrl;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    public String getCpRoleName() {
        return cpRoleName;
    }

    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public String getCpRoleLevel() {
        return cpRoleLevel;
    }

    public void setCpRoleLevel(String cpRoleLevel) {
        this.cpRoleLevel = cpRoleLevel;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpZoneId() {
        return cpZoneId;
    }

    public void setCpZoneId(String cpZoneId) {
        this.cpZoneId = cpZoneId;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
