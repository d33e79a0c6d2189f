/*
 * Contract that each login provider implements: init with the activity and account parameters,
 * then login, logout, bind, switching account, and forwarding of activity results.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;

/**
 * 登录平台
 */
public interface IPlatform {
    void init(Activity activity, AccountParameter parameter);

    void login();

    void logout();

    void bind(boolean alreadyBind);

    void switchAccount();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
