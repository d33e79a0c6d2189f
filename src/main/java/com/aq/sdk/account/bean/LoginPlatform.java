/*
 * Simple pair with public, mutable fields. The list of these in AccountParameter keeps their
 * display order.
 */
package com.aq.sdk.account.bean;

import com.aq.sdk.account.constants.PlatformType;

/**
 * 登录方式：平台，以及绑定页面是否放在第二页
 */
public class LoginPlatform {
    public PlatformType platform;
    public boolean subPage;

    public LoginPlatform(PlatformType platform, boolean subPage) {
        this.platform = platform;
        this.subPage = subPage;
    }

    @Override
    public String toString() {
        return "LoginPlatform{" + platform + ", subPage=" + subPage + '}';
    }
}
