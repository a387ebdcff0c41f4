/*
 * Base for request models that fill a shared sorted map from their fields; getMap and toJson each
 * run the subclass's assemblyData first, so the map reflects current field values.
 */
package com.wf.sdk.base.model;

import android.text.TextUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public abstract class BaseModel {
    public TreeMap<String, Object> mTreeMap = new TreeMap<String, Object>();

    public abstract void assemblyData();

    public TreeMap<String, Object> getMap() {
        assemblyData();
        return mTreeMap;
    }

    public void put(String key, Object value) {
        mTreeMap.put(key, value);
    }

    /**
     * Drops any entry with a null or empty key or a null value.
     */
    public void putNotNull(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            mTreeMap.put(key, value);
        }
    }

    public JSONObject toJson() {
        assemblyData();
        return new JSONObject(mTreeMap);
    }
}
