/*
 * Public fields for an activity query request: user id and token alongside role, server and zone
 * identifiers; all default to null.
 */
package com.wf.sdk.base.webactivities.model;

/**
 * 游戏活动查询请求数据
 */
public class WebActiviesRequestData {
    public String fromArea;
    public String zoneId;
    public String serverId;
    public String roleId;
    public String category;
    public String activityId;
    public String userId;
    public String token;
}
