/*
 * Role fields carried by events. EventRequestData extends this class, so renaming a field changes
 * the JSON key that is reported. The server id is an int, while the zone id is a String.
 */
package com.wf.sdk.base.analytics.model;

/**
 * 当前游戏角色信息；EventRequestData 继承它，字段名即上报的 json key
 */
public class GameRoleInfo {
    public String cpRoleId;
    public int cpServerId;
    public String cpRoleLevel;
    public String cpZoneId;
    public String cpZoneName;
    public String cpServerName;
    public String cpRoleName;
    public long cpRoleCreateTime;
    public int cpRoleVip;
    public long cpRoleBalance;
    public long cpRolePower;
    public int cpRoleGuildId;
    public String cpRoleGuildName;
    public String cpRoleProfessionId;
    public String cpRoleProfessionName;
    public String cpRoleGender;
    public int cpRoleFriendNum;
    public String cpRoleExtInfo;
}
