/*
 * ApplicationAdapter subclass whose proxy hooks forward attach, configuration-change and create
 * events to the TYRSDK singleton. Each hook logs the event first. Instead of passing itself, it
 * passes the Application object that CnSdkImpl holds, so TYRSDK sees the same application as the
 * rest of the SDK.
 */
package com.wf.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.tygrm.sdk.core.TYRSDK;
import com.wf.sdk.adapter.ApplicationAdapter;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;

public class TianYuYouOlApplication extends ApplicationAdapter {
    private static final String TAG = TianYuYouOlApplication.class.getSimpleName();

    @Override
    public void onProxyAttachBaseContext(Context base) {
        LogUtil.iT(TAG, "onProxyAttachBaseContext:");
        // The application comes from CnSdkImpl, not from this adapter, which only receives the
        // base context here.
        TYRSDK.getInstance().onAppAttachBaseContext(CnSdkImpl.getInstance().getApplication(), base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        LogUtil.iT(TAG, "onProxyConfigurationChanged:");
        TYRSDK.getInstance().onAppConfigurationChanged(CnSdkImpl.getInstance().getApplication(), newConfig);
    }

    @Override
    public void onProxyCreate() {
        LogUtil.iT(TAG, "onProxyCreate:");
        TYRSDK.getInstance().onAppCreate(CnSdkImpl.getInstance().getApplication());
    }

}
