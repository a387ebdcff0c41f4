/*
 * Storage contract for events that failed to upload. Reads and deletes both work by count, taking
 * the oldest rows first.
 */
package com.wf.sdk.base.analytics.database;

import com.wf.sdk.base.analytics.model.EventDbInfo;

import org.json.JSONArray;

/**
 * 本地事件表的读写
 */
public interface DbEventBeanDao {

    void addEvent(EventDbInfo bean);

    /**
     * N 天前的事件条数
     */
    int findEventCountsByTime();

    int delOldTimeEvent();

    /**
     * 按 id 顺序取最早的 counts 条事件
     */
    JSONArray findEventsByCounts(int counts);

    void delEventByCounts(int counts);
}
