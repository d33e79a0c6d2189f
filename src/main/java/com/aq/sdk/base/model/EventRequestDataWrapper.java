/*
 * Request body that wraps a list of error log entries for one upload.
 */
package com.aq.sdk.base.model;

import java.util.List;

/**
 * 错误日志上报请求体
 */
public class EventRequestDataWrapper {
    public List<EventRequestData> list;
}
