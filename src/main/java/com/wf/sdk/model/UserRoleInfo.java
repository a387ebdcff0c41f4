/*
 * Mutable holder for role data passed to submitExtraData on IChannelSdk and IPluginUser and to
 * setEvent on IPluginAppEvents. Zone, server, party, VIP and friend count are ints, while the role
 * id, level, profession id and gender are strings. Unset numeric fields read as 0 and unset
 * strings as null.
 */
package com.wf.sdk.model;

/**
 * SDK内部角色信息（由游戏侧 WFUserRoleInfo 转换）
 */
public class UserRoleInfo {

    private String roleId;//角色ID
    private String roleName;//角色名
    /**
     * The level is kept as text, so no numeric range is enforced.
     */
    private String roleLevel;//角色等级
    /**
     * Zero when never set, which cannot be told apart from a real zone id of 0.
     */
    private int zoneId;//大区ID
    private String zoneName;//大区名称
    private int serverId;//服务器ID
    private String serverName;//服务器名
    /**
     * A long with no unit fixed by this class; whatever the caller passes is returned unchanged.
     */
    private long roleCreateTime;//角色创建时间
    /**
     * A long, so large balances do not overflow; this class fixes no currency unit.
     */
    private long remainingSum;//余额
    private String professionId;//职业ID
    private String professionName;//职业名
    private String gender;//性别
    /**
     * A long, so values above the int limit of 2147483647 fit.
     */
    private long power;//战力
    private int vip;//VIP等级
    /**
     * Defaults to 0 when not set.
     */
    private int partyId;//公会ID
    private String partyName;//公会名称
    private int friendCount;//好友数量
    /**
     * Free-form text that is stored and returned unchanged.
     */
    private String ext;//扩展字段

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

    public long getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(long remainingSum) {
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

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with strings in single quotes, so an unset name
        // shows as 'null'.
        return "UserRoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", zoneId=" + zoneId +
                ", zoneName='" + zoneName + '\'' +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", remainingSum=" + remainingSum +
                ", professionId='" + professionId + '\'' +
                ", professionName='" + professionName + '\'' +
                ", gender='" + gender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", friendCount=" + friendCount +
                ", ext='" + ext + '\'' +
                '}';
    }
}
