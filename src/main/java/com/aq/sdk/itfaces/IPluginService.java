/*
 * Customer service contract: set up with an Activity, then kept up to date with user info, push
 * token and logout, and able to open the service page.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

/**
 * 客服插件
 */
public interface IPluginService {
    void init(Activity activity);

    boolean supportService();

    void updateUserInfo();

    void showService(Activity activity);

    void userLogout();

    void setPushToken(String token);
}
