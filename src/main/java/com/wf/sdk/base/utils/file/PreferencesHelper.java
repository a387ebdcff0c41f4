/*
 * Wraps one named SharedPreferences file with string get, set and remove.
 */
package com.wf.sdk.base.utils.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装，同步写入（崩溃处理中使用）；context为空时各方法不做任何事
 */
public class PreferencesHelper {

    private final SharedPreferences mPreferences;

    public PreferencesHelper(Context context, String prefsName) {
        // A null context leaves mPreferences null, which every method checks; reads then return
        // defValue.
        mPreferences = context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        if (mPreferences != null) {
            // commit() writes on the calling thread before returning; its success flag is
            // discarded, so callers cannot tell whether the write landed.
            mPreferences.edit().putString(key, value).commit();
        }
    }

    public String getString(String key, String defValue) {
        return mPreferences == null ? defValue : mPreferences.getString(key, defValue);
    }

    public void removeKey(String key) {
        if (mPreferences != null) {
            mPreferences.edit().remove(key).commit();
        }
    }
}
