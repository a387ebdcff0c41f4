/*
 * Loads two asset property files into a singleton and creates plugins by reflection. The developer
 * file becomes an SdkConfig. The plugin file maps a type number, held as a string key, to a class
 * name. initPlugin looks up the type, and loadObject instantiates the class, trying an Activity
 * constructor first. loadPluginInfo must run before isSupportPlugin or initPlugin; until it does,
 * the plugin map is empty and every type reports unsupported.
 */
package com.wf.sdk.base.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.utils.ConfigFileUtil;
import com.wf.sdk.base.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂：读取assets中的SDK配置与插件列表（类型号=类名），按类型反射创建插件
 */
public class PluginFactory {

    private static final String TAG = PluginFactory.class.getSimpleName();
    private static final String DEVELOPER_CONFIG = "wf_developer_config.properties";
    private static final String PLUGIN_CONFIG = "wf_plugin_config.properties";

    private static PluginFactory instance;

    private SdkConfig sdkConfig;
    private Map<String, String> supportedPlugins = new HashMap<String, String>();

    private PluginFactory() {
    }

    /**
     * Created on the first call; the same instance then holds the loaded config for the rest of
     * the process.
     */
    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 读取SDK配置与插件列表；文件缺失时配置为空
     */
    public void loadPluginInfo(Context context) {
        sdkConfig = new SdkConfig(ConfigFileUtil.getAssetPropConfig(context, DEVELOPER_CONFIG));
        Map<String, String> plugins = ConfigFileUtil.getAssetPropConfig(context, PLUGIN_CONFIG);
        // A missing plugin file yields an empty map instead of null, so later lookups do not
        // throw.
        supportedPlugins = plugins == null ? new HashMap<String, String>() : plugins;
        LogUtil.iT(TAG, "plugins:" + supportedPlugins);
    }

    /**
     * 返回已加载的配置；尚未加载且有context时先加载
     */
    public SdkConfig getSDKConfig(Context context) {
        // With a null context, this returns the current value, which is null if nothing has been
        // loaded yet.
        if (sdkConfig == null && context != null) {
            loadPluginInfo(context);
        }
        return sdkConfig;
    }

    public Bundle getMetaData(Context context) {
        try {
            // Returns the application's manifest meta-data bundle. Any failure, including an
            // unknown package, is logged and yields null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            LogUtil.iT(TAG, "getMetaData failed:" + e);
            return null;
        }
    }

    public boolean isSupportPlugin(int type) {
        // Keys are strings, so type 3 is looked up as "3". A key whose class name is empty counts
        // as unsupported.
        return !TextUtils.isEmpty(supportedPlugins.get(String.valueOf(type)));
    }

    /**
     * 每次调用创建新的插件实例；未配置或创建失败时返回null
     */
    public Object initPlugin(Activity activity, int type) {
        if (!isSupportPlugin(type)) {
            LogUtil.iT(TAG, "plugin type " + type + " not configured");
            return null;
        }
        return loadObject(supportedPlugins.get(String.valueOf(type)), activity);
    }

    /**
     * 优先使用 (Activity) 构造方法，其次无参构造方法
     */
    public Object loadObject(String className, Activity activity) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                // A class with both constructors always gets the Activity one. getConstructor sees
                // only public constructors, so a non-public one is not found.
                return cls.getConstructor(Activity.class).newInstance(activity);
            } catch (NoSuchMethodException e) {
                // Used only when there is no public (Activity) constructor. If the no-argument one
                // is missing too, the exception is logged below and null is returned.
                return cls.getConstructor().newInstance();
            }
        } catch (InvocationTargetException e) {
            // A constructor's own exception is unwrapped to its cause, so the log shows the real
            // error.
            LogUtil.iT(TAG, "create " + className + " failed:" + e.getCause());
        } catch (Exception e) {
            LogUtil.iT(TAG, "create " + className + " failed:" + e);
        }
        return null;
    }
}
