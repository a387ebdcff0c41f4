/*
 * Wrapper for the returned activity list; the field is null when nothing is set.
 */
package com.wf.sdk.base.webactivities.model;

import java.util.List;

/**
 * 游戏活动查询结果
 */
public class WebActiviesResponseData {
    public List<WebActivityInfo> activityList;
}
