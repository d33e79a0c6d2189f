/*
 * Public fields. DataInfoUtil requires activityId, roleId and serverId, while category and
 * fromArea may be null or empty.
 */
package com.aq.sdk.model;

/**
 * 运营活动（问卷）参数
 */
public class WebActivitiesInfo {
    public String activityId;
    public String roleId;
    public String serverId;
    public String category;
    public String fromArea;
}
