package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginPay;

/**
 * 第三方支付插件基类，子类需提供 (Activity) 构造方法供 PluginFactory 加载
 */
public abstract class BasePluginPayAdapter implements IPluginPay {

    @Override
    public boolean supportScore() {
        return false;
    }
}
