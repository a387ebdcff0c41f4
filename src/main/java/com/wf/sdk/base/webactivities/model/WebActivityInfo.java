/*
 * Pairs an activity id with its page address; either field may be null.
 */
package com.wf.sdk.base.webactivities.model;

/**
 * 活动信息：url 为不带参数的页面地址
 */
public class WebActivityInfo {
    public String id;
    public String url;
}
