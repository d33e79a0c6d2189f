/*
 * Mutable role description that the game fills before reporting events, paying or opening
 * activities. Zone and server ids are ints, while level, power, vip, counts and the original ids
 * are Strings, so the game must format those values itself. DataInfoUtil.updateRoleInfo copies
 * only roleId, roleName, roleLevel and serverId into the analytics model.
 */
package com.aq.sdk.model;

/**
 * 游戏角色信息（上报事件、支付、活动使用）
 */
public class UserRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * An int, so an unset zone reads as 0 rather than null.
     */
    private int zoneId;
    private String zoneName;
    /**
     * DataInfoUtil converts this int with "" +, so an unset server becomes "0" and 1001 becomes
     * "1001".
     */
    private int serverId;
    private String serverName;
    /**
     * No unit is fixed here; when unset it reads as 0.
     */
    private long roleCreateTime;
    /**
     * Kept as a String even though serverId is an int; nothing here converts between the two.
     */
    private String originalServerId;
    /**
     * Stored as a String, so amounts arrive in whatever format the game chooses.
     */
    private String remainingSum;
    private String professionId;
    private String professionName;
    private String gender;
    private String power;
    private String vip;
    private String partyId;
    private String partyName;
    /**
     * A String like the other counts, not a number.
     */
    private String friendCount;
    /**
     * A String, while zoneId is an int; nothing here converts between the two.
     */
    private String originalZoneId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getOriginalServerId() {
        return originalServerId;
    }

    public void setOriginalServerId(String originalServerId) {
        this.originalServerId = originalServerId;
    }

    public String getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(String remainingSum) {
        this.remainingSum = remainingSum;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
    }

    public String getOriginalZoneId() {
        return originalZoneId;
    }

    public void setOriginalZoneId(String originalZoneId) {
        this.originalZoneId = originalZoneId;
    }

    @Override
    public String toString() {
        // Prints only roleId, roleName, roleLevel, zoneId, serverId and roleCreateTime. The other
        // thirteen fields, including names, vip and party data, are left out.
        return "UserRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", zoneId=" + zoneId + ", serverId=" + serverId + ", roleCreateTime=" + roleCreateTime + "}";
    }
}
