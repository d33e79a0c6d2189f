/*
 * Gives every IPlatform method an empty body, so a provider subclass overrides only what it
 * supports and the rest do nothing. TwitterPlatform, for example, keeps the empty logout and
 * onActivityResult.
 */
package com.aq.sdk.account.platform.adapter;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.platform.IPlatform;

/**
 * 平台空实现，子类只重写需要的方法
 */
public abstract class PlatformAdapter implements IPlatform {

    @Override
    public void init(Activity activity, AccountParameter parameter) {
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void bind(boolean alreadyBind) {
    }

    @Override
    public void switchAccount() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
