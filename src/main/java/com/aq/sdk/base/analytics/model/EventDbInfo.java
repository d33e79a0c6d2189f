/*
 * Plain holder for one stored event row, mirroring the events table columns.
 */
package com.aq.sdk.base.analytics.model;

/**
 * 数据库中的一条事件
 */
public class EventDbInfo {
    public long id;
    public String eventData;
    public String sid;
    public int sidIndex;
    public long occurTime;
}
