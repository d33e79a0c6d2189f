/*
 * Role fields that event and forum requests copy when a role is set.
 */
package com.aq.sdk.base.analytics.model;

/**
 * 当前游戏角色信息
 */
public class GameRoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
}
