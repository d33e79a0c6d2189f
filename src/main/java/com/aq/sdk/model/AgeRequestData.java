/*
 * Plain request body with four public String fields and no validation.
 */
package com.aq.sdk.model;

/**
 * 日本年龄确认请求
 */
public class AgeRequestData {
    public String userId;
    public String token;
    /** yyyy-MM-dd */
    public String birthDate;
    public String roleId;
}
