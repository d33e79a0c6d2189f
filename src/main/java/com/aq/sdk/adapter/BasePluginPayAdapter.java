/*
 * Defaults third-party payment plugins to reporting no store-rating support; subclasses may
 * override it.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginPay;

/**
 * 三方支付插件基类；三方支付不支持商店评分
 */
public abstract class BasePluginPayAdapter implements IPluginPay {

    @Override
    public boolean supportScore() {
        return false;
    }
}
