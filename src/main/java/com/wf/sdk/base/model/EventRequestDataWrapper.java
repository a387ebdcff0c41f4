/*
 * list stays null until the first addData call, so a wrapper that is never filled has no list at
 * all.
 */
package com.wf.sdk.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件/异常批量上报：{"list":[...]}
 */
public class EventRequestDataWrapper {
    public List<EventRequestData> list;

    public void addData(EventRequestData data) {
        if (list == null) {
            list = new ArrayList<EventRequestData>();
        }
        list.add(data);
    }
}
