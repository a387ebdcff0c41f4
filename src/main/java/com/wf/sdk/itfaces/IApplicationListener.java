/*
 * Proxy hooks matching Application's attachBaseContext, onConfigurationChanged, onCreate and
 * onTerminate, letting the implementing class run at those points.
 */
package com.wf.sdk.itfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期回调，由meta-data中 *_WFApplication 指定的类实现
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();

    void onProxyTerminate();
}
