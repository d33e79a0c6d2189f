/*
 * Plain mutable holder for three role values, all strings, with a readable toString.
 */
package com.aq.sdk.data.bean;

/**
 * 游戏事件的角色数据
 */
public class EventData {
    public String roleId;
    public String roleLevel;
    public String serverId;

    @Override
    public String toString() {
        return "EventData{roleId='" + roleId + "', roleLevel='" + roleLevel + "', serverId='" + serverId + "'}";
    }
}
