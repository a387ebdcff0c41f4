/*
 * Holds one ad plugin for rewarded video and forwards load, show and readiness calls to it. A
 * caller first registers a callback, then calls loadRewardVideo, which loads the plugin through
 * PluginFactory and posts the load onto the main thread; showRewardVideo later posts the show
 * through the same plugin instance. Each entry point checks the plugin first and does nothing, or
 * reports not ready, when none has been loaded.
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginAdvertisement;

/**
 * sdk广告唯一类
 */
public class AppAd
{
	private static AppAd instance;
	private static final String TAG = AppAd.class.getSimpleName();;

    /**
     * 广告插件
     */
    private IPluginAdvertisement mPlugin;

    /**
     * Set by the caller; this class only tests it for null to decide whether loadRewardVideo may
     * proceed.
     */
    private IAdvertisementCallback mRewardVideoCallback;

    private AppAd() {
    }

    public static AppAd getInstance() {
        if (AppAd.instance == null) {
            AppAd.instance = new AppAd();
        }

        return AppAd.instance;
    }

    private boolean nullPlugin() {
        if (mPlugin == null) {
            LogUtil.iT(TAG, "adPlugin is null ");
            return true;
        }
        return false;
    }

    public IAdvertisementCallback getRewardVideoCallback() {
        return mRewardVideoCallback;
    }

    public void init(Activity activity) {
        LogUtil.iT(TAG, "ad init");
        // Overwrites the field on every call, including with null if the factory returns none,
        // after which the other methods act as if nothing was loaded.
        mPlugin = (IPluginAdvertisement) PluginFactory.getInstance().initPlugin(activity, 6);
    }

    public boolean isRewardVideoReady() {
        if (nullPlugin()) {
            return false;
        }
        return mPlugin.isRewardVideoReady();
    }

    public void loadRewardVideo(final Activity activity) {
        LogUtil.iT(TAG, "loadRewardVideo:");
        // Without a registered callback or an activity nothing is loaded, so showRewardVideo and
        // isRewardVideoReady keep seeing whatever plugin an earlier init left.
        if (getRewardVideoCallback() == null || activity == null) {
            LogUtil.iT(TAG, "没有设置ad回调，不加载初始化");
            return;
        }
        init(activity);
        if (nullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "加载奖励视频广告:");
                mPlugin.loadRewardVideo();
            }
        });
    }

    /**
     * 设置回调
     */
    public void setRewardVideoCallback(IAdvertisementCallback rewardVideoCallback) {
        this.mRewardVideoCallback = rewardVideoCallback;
    }

    /**
     * 显示奖励视频
     */
    public void showRewardVideo() {
        LogUtil.iT(TAG, "showRewardVideo ");
        // Does not load the plugin itself; it relies on an earlier loadRewardVideo having set it.
        if (nullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "播放奖励视频广告:");
                mPlugin.showRewardVideo();
            }
        });
    }

}
