/*
 * Network detection plugin: it is initialized with an Activity, probes a list of URLs and reports
 * the results through a NetDetectCallback, and accepts a user id and extra key-value fields.
 */
package com.wf.sdk.itfaces;

import android.app.Activity;

import com.wf.sdk.callback.NetDetectCallback;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 网络探测插件，按类名 com.lq.NetDetectSdk 加载
 */
public interface IPluginNetDetect {

    void init(Activity activity);

    void startNetDetect(List<URL> urls, NetDetectCallback callback);

    void updateUser(String userId);

    void addExtensions(HashMap<String, String> extensions);
}
