/*
 * Single-field bean holding the text of a refund penalty record.
 */
package com.aq.sdk.account.bean;

/**
 * 退款处罚记录
 */
public class BanHistory {
    public String content;
}
