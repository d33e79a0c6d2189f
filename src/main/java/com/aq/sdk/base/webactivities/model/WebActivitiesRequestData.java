/*
 * Request fields that identify the player, server and account when opening a web activity.
 */
package com.aq.sdk.base.webactivities.model;

public class WebActivitiesRequestData {
    public String fromArea;
    public String zoneId;
    public String serverId;
    public String roleId;
    public String category;
    public String activityId;
    public String userId;
    public String token;
}
