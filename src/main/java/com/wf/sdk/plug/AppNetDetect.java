/*
 * Wraps a network detection plugin that PluginFactory loads by class name, with loading and every
 * plugin call posted to the main thread. startNetDetect and addExtensions load the plugin on
 * demand while the field is still null, and their posted calls check it again because the load
 * itself is also posted. updateUser is dropped when no plugin is loaded yet.
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginNetDetect;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class AppNetDetect
{
    private static AppNetDetect instance;
    private static final String TAG = AppNetDetect.class.getSimpleName();;
    /**
     * 网络探测插件
     */
    private IPluginNetDetect plugin;

    public static AppNetDetect getInstance() {
        if (instance == null) {
            instance = new AppNetDetect();
        }

        return instance;
    }

    private AppNetDetect() {
    }
    private boolean nullPlugin() {
        if (plugin == null) {
            LogUtil.iT(TAG, "IPluginNetDetect is null ");
            return true;
        }
        return false;
    }

    /**
     * init assigns the plugin inside a posted runnable. The plugin is checked inside the runnable
     * posted after it, so a first call also reaches the plugin that init loads.
     */
    public void addExtensions(final HashMap<String, String> extensions) {
        if (nullPlugin()) {
            // The loading context is taken from CnSdkImpl here, as no activity is passed in.
            init(CnSdkImpl.getInstance().getContext());
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (plugin != null) {
                    plugin.addExtensions(extensions);
                }
            }
        });

    }

    public void init(final Activity activity) {
        LogUtil.iT(TAG, "初始化:");
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Loaded and initialised on the main thread; a null result leaves plugin unset, so
                // later posted calls skip it.
                plugin = (IPluginNetDetect) PluginFactory.getInstance().loadObject("com.lq.NetDetectSdk", activity);
                if (nullPlugin()){
                    return;
                }
                plugin.init(activity);
            }

        });


    }

    public void startNetDetect(final List<URL> urls, final NetDetectCallback callback) {
        if (nullPlugin()) {
            // Same on-demand loading as addExtensions; if the load yields no plugin the detection
            // is skipped and this class never calls callback.
            init(CnSdkImpl.getInstance().getContext());
        }
        LogUtil.iT(TAG, "开始探测:");
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (plugin != null) {
                    plugin.startNetDetect(urls, callback);
                }
            }
        });
    }
    public void updateUser(final String userId) {
        // Unlike the other calls, this one neither loads the plugin nor posts anything when none
        // is loaded, so a user id set before loading is not kept.
        if (plugin != null) {
            CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.updateUser(userId);
                }
            });


        }
    }
}
