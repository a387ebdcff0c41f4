/*
 * Lazily creates a single shared instance that holds a plugin from PluginFactory and forwards
 * account, URL-check and signing calls to it. Until init has stored a plugin, setAccount does
 * nothing, supportProtect returns false and vmpSign returns an empty string. HttpPostUtil.post
 * asks supportProtect and vmpSign on every request, so the signing header appears only after init.
 */
package com.wf.sdk.base.thread.protect;

import android.app.Activity;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.thread.protect.plugin.IAppProtect;
import com.wf.sdk.base.utils.LogUtil;

public class AppProtect {

    private static final String TAG = AppProtect.class.getSimpleName();
    private static AppProtect sInstance;
    private IAppProtect mPlugin;

    private AppProtect() {
    }

    public static AppProtect getInstance() {
        if (sInstance == null) {
            sInstance = new AppProtect();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        mPlugin = (IAppProtect) PluginFactory.getInstance().initPlugin(activity, 10);
    }

    public void setAccount(String account) {
        if (mPlugin != null) {
            mPlugin.setAccount(account);
        }
    }

    public boolean supportProtect(String url) {
        if (mPlugin != null) {
            return mPlugin.supportProtect(url);
        }
        return false;
    }

    public String vmpSign(String data) {
        LogUtil.iT(TAG, "vmpSign mPlugin is null?  " + (mPlugin == null));
        if (mPlugin != null) {
            return mPlugin.vmpSign(data);
        }
        return "";
    }
}
