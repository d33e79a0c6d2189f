/*
 * pay receives the game's PayInfo. getPurchaseSdkInfo returns order parameters for the given
 * Context as a single String.
 */
package com.aq.sdk.itfaces;

import android.content.Context;

import com.aq.sdk.model.PayInfo;

/**
 * 支付插件（type 2）
 */
public interface IPluginPay {
    void pay(PayInfo payInfo);

    String getPurchaseSdkInfo(Context context);

    boolean supportScore();
}
