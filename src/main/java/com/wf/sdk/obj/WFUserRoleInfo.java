/*
 * Mutable holder for details about one game role (identity, server and zone, profession, power,
 * VIP, party, friends and money), together with a callType that tags which event the data is
 * reported for, using the numbers in the nested CallType class. There is no constructor, so every
 * field starts at its Java default except callType, which starts at -1; callers fill it through
 * setters. Five fields (balance, moneyNum, partyroleid, partyrolename and friendlist) have setters
 * but no getters, so outside the class they are visible only through toString.
 */
package com.wf.sdk.obj;

import org.json.JSONArray;

public class WFUserRoleInfo {

    private String roleID;//角色ID
    private String roleName;//角色名
    /**
     * Level is a String, not a number, so any text is stored as given.
     */
    private String roleLevel;//角色等级

    /**
     * -1 matches none of the CallType constants (0 to 14), so it marks an object whose event was
     * never set; setCallType accepts any int without checking.
     */
    private int callType = -1;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Zone and server ids are ints here, while originalZoneId and originalServerId further down
     * are Strings, so copying between them needs a conversion.
     */
    private int zoneId;//大区ID
    private String zoneName;//大区名称

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGameName() {
        return gameName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public long getRemainingSum() {
        return remainingSum;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getProfession() {
        return profession;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Clamps from above only: a power of 3000000000 returns 2147483647, while negative values pass
     * through unchanged; the return type stays long, and getPowerLongValue gives the stored value
     * without clamping.
     */
    public long getPower() {
        if (power > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return power;
    }

    /**
     * Returns the raw stored power, so values above 2147483647 survive here but not through
     * getPower.
     */
    public long getPowerLongValue() {
        return power;
    }

    public int getVip() {
        return vip;
    }

    private int serverID;//服务器ID
    private String serverName;//服务器名字
    private String gameName;//游戏区服名

    private long roleCTime;//角色创建时间
    private long remainingSum;//余额

    private String professionid;//英雄类型ID
    private String profession;//英雄类型名
    private String gender;//性别
    /**
     * Kept as a long so values past the int range can be stored; setPower writes it unchecked.
     */
    private long power;//战力
    private int vip;//VIP等级

    private int partyid;//公会ID

    private String partyname;//公会名称

    private int friendCount;//好友数量
    private String ext;//扩展字段
    /**
     * 该参数暂时保留
     */
    @Deprecated
    private long mainQuestNum;//主线任务编号

    private String originalZoneId;//原区服ID

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getOriginalZoneId() {
        return originalZoneId;
    }

    public String getOriginalServerId() {
        return originalServerId;
    }

    private String originalServerId;//原服务器ID
    /**
     * The setter stores the caller's JSONArray reference itself, so later edits to that array show
     * up in this object and in its toString.
     */
    private JSONArray balance;
    private int moneyNum;//金钱数量
    private int partyroleid;//公会职位Id
    private String partyrolename;//公会职位名字
    /**
     * Like balance, the caller's array object is kept as is, so toString prints its current
     * contents.
     */
    private JSONArray friendlist;//好友列表

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRemainingSum(long remainingSum) {
        this.remainingSum = remainingSum;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public int getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public void setMainQuestNum(long num) {
        this.mainQuestNum = num;
    }

    public long getMainQuestNum() {
        return mainQuestNum;
    }


    public void setOriginalZoneId(String originalZoneId) {
        this.originalZoneId = originalZoneId;
    }

    public void setOriginalServerId(String originalServerId) {
        this.originalServerId = originalServerId;
    }

    public void setBalance(JSONArray balance) {
        this.balance = balance;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public void setFriendlist(JSONArray friendlist) {
        this.friendlist = friendlist;
    }

    @Override
    public String toString() {
        // Lists every field, including the five that have no getter and the deprecated
        // mainQuestNum, with callType last; the JSONArray fields print through their own toString,
        // and null ones print as null.
        return "WFUserRoleInfo{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", zoneId=" + zoneId +
                ", zoneName='" + zoneName + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", roleCTime=" + roleCTime +
                ", remainingSum=" + remainingSum +
                ", professionid='" + professionid + '\'' +
                ", profession='" + profession + '\'' +
                ", gender='" + gender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", partyid=" + partyid +
                ", partyname='" + partyname + '\'' +
                ", friendCount=" + friendCount +
                ", ext='" + ext + '\'' +
                ", mainQuestNum=" + mainQuestNum +
                ", originalZoneId='" + originalZoneId + '\'' +
                ", originalServerId='" + originalServerId + '\'' +
                ", balance=" + balance +
                ", moneyNum=" + moneyNum +
                ", partyroleid=" + partyroleid +
                ", partyrolename='" + partyrolename + '\'' +
                ", friendlist=" + friendlist +
                ", callType=" + callType +
                '}';
    }

    /**
     * Event codes are plain ints rather than an enum, so nothing ties callType to this list; the
     * numbers skip 9 and 12, and only EXIT_USER, JoinGroup, WorldChat and CK_To_Store are not
     * deprecated, though the deprecated values can still be passed.
     */
    public static class CallType {
        @Deprecated
        public static final int ENTER_GAME = 0;
        @Deprecated
        public static final int LEVEL_CHANGES = 1;
        @Deprecated
        public static final int TUTORIAL_COMPLETION = 2;
        @Deprecated
        public static final int CREATE_ROLE = 3;
        public static final int EXIT_USER = 4;
        @Deprecated
        public static final int Unlock_Cell = 5;
        @Deprecated
        public static final int Unlock_Yamen = 6;
        public static final int JoinGroup = 7;//加入工会
        public static final int WorldChat = 8;//世界招募
        @Deprecated
        public static final int IMPORTANT_LEVEL = 10;
        public static final int CK_To_Store = 11;
        @Deprecated
        public static final int MainQuest = 13;//主线任务
        @Deprecated
        public static final int FisrtChapter = 14;//第一章任务
    }
}
