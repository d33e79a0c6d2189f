package com.aq.sdk.base.init.model;

/**
 * 登录方式：name 为平台名（如 "google"），subPage 为 true 时显示在二级页
 */
public class LoginType {
    public String name;
    public boolean subPage;
}
