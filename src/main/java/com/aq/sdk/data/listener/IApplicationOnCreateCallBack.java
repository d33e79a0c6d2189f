package com.aq.sdk.data.listener;

/**
 * Application 启动完成的回调, 目前只被传递, 没有成员被调用
 */
public interface IApplicationOnCreateCallBack {
}
