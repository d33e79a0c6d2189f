/*
 * Plain mutable bean describing a game role for the older interface: its identity and level, where
 * it lives by zone and server, and a set of profile figures. Every value except the creation time
 * is a String. So numeric fields such as level, power, vip or friend count arrive as text, and
 * whoever needs numbers must parse them. Nothing here validates or converts any field.
 */
package com.a.q.aq.domain;

/**
 * 旧版接口的角色信息，由 DataBeanUtil.getUserRoleInfo 转成 UserRoleInfo；区服 id 为数字字符串。
 */
public class ReloInfoData {
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Kept as text even though it holds a number; nothing here rejects a non-numeric value.
     */
    private String zoneId;
    /**
     * Spelled with a capital ID, unlike zoneId. The accessor names follow each field's spelling
     * exactly (getServerID but getZoneId), which matters to any code that looks them up by name.
     */
    private String serverID;
    private String zoneName;
    private String serverName;
    /**
     * The only primitive field, so it is 0 rather than null when never set; this class fixes no
     * unit for it.
     */
    private long roleCTime;
    /**
     * Balance held as text; no currency or unit is attached.
     */
    private String remainingSum;
    /**
     * Identifier paired with the readable profession name in the next field.
     */
    private String professionid;
    private String profession;
    private String gender;
    private String power;
    private String vip;
    /**
     * Identifier of the role's party, paired with partyname.
     */
    private String partyid;
    private String partyname;
    private String friendCount;
    /**
     * Stored apart from zoneId, just as originalServerId is stored apart from serverID. The two
     * pairs are independent fields, and nothing here keeps them in step.
     */
    private String originalZoneId;
    private String originalServerId;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(String remainingSum) {
        this.remainingSum = remainingSum;
    }

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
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

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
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

    public String getOriginalServerId() {
        return originalServerId;
    }

    public void setOriginalServerId(String originalServerId) {
        this.originalServerId = originalServerId;
    }
}
