/*
 * Public fields for an activity query; unset fields are null, and nothing in this class checks the
 * required ones.
 */
package com.wf.sdk.model;

/**
 * 游戏活动查询参数，activityId、roleId、serverId 必填
 */
public class WebActivitiesInfo {

    public String activityId;
    public String roleId;
    public String serverId;
    // 功能位置
    public String fromArea;
    public String category;
}
