/*
 * Plain role record with public string fields for id, name, level and server. toString lists all
 * five, showing a null field as the text null.
 */
package com.aq.sdk.account.bean;

/**
 * 角色信息
 */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;

    @Override
    public String toString() {
        return "RoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }
}
