/*
 * No-op IApplicationListener. Its four onProxy hooks receive the attach-context,
 * configuration-change, create and terminate events, and subclasses override just the ones they
 * use.
 */
package com.wf.sdk.adapter;

import android.content.Context;
import android.content.res.Configuration;

import com.wf.sdk.itfaces.IApplicationListener;

/**
 * Application回调的空实现；子类需保留无参构造（通过反射创建）
 */
public class ApplicationAdapter implements IApplicationListener {

    /**
     * Kept public and empty so that reflective creation can call it.
     */
    public ApplicationAdapter() {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyTerminate() {
    }
}
