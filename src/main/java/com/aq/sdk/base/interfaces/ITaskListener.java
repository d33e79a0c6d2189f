/*
 * Callback pair for a network request: a parsed result, or the failure that stopped it.
 */
package com.aq.sdk.base.interfaces;

import com.aq.sdk.base.model.ResponseResult;

/**
 * 网络请求结果回调
 */
public interface ITaskListener<T> {
    void onSuccess(ResponseResult<T> result);

    void onFailed(Throwable e);
}
