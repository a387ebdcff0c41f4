/*
 * One stored event row; eventData holds the saved event JSON.
 */
package com.wf.sdk.base.analytics.model;

/**
 * wfevent 表的一行：一条未上报成功的事件
 */
public class EventDbInfo {
    public String sid;
    public int sidIndex;
    public long occurTime;
    public String eventData; //事件 json
}
