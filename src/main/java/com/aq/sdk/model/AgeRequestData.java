package com.aq.sdk.model;

/**
 * 生年月日确认请求（birthDate：yyyy-MM-dd）
 */
public class AgeRequestData {
    public String userId;
    public String token;
    public String birthDate;
    public String roleId;
}
