package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginAnti;

/**
 * 反作弊插件基类
 */
public abstract class BasePluginAntiAdapter implements IPluginAnti {
}
