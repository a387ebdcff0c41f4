/*
 * Forwards the application's attach, configuration-change and create callbacks to the CnSdkImpl
 * singleton, each one after the framework's own super call.
 */
package com.wf.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wf.sdk.internal.CnSdkImpl;

public class CnApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first so the Application already has its base context when the SDK receives
        // it.
        CnSdkImpl.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CnSdkImpl.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CnSdkImpl.getInstance().onAppCreate(this);
    }
}
