/*
 * Generic envelope for parsed JSON responses, where data holds the typed payload.
 */
package com.aq.sdk.base.model;

import com.aq.sdk.base.constants.ResponseConstants;

/**
 * 响应结果json解析使用
 */
public class ResponseResult<T> {
    public String code;
    public String tips;// 提示信息
    public String description;// 调试信息
    public T data;

    /**
     * 是否成功
     */
    public boolean success() {
        // Only the exact code "00000" counts as success; null or any other code is a failure.
        return "00000".equals(code);
    }


    /**
     * Turns this instance into a failure with code A0001 and returns it.
     */
    public ResponseResult<T> getDefault() {
        this.code = "A0001";
        this.description = ResponseConstants.REQUEST_FAIL;
        return this;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                " code=" + code +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }
}
