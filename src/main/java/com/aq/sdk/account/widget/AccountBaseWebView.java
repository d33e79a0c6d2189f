/*
 * Subclass of BaseWebView that only forwards the code and layout-inflation constructors, so the
 * account screens get their own WebView type.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aq.sdk.base.views.BaseWebView;

/**
 * 账号模块 WebView
 */
public class AccountBaseWebView extends BaseWebView {

    public AccountBaseWebView(Context context) {
        super(context);
    }

    public AccountBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
