/*
 * Default reward-video plugin: it reports that no video is ready and does nothing on load or show.
 * Subclasses call the protected onAcd and onShowAd helpers to relay ad events to the reward-video
 * callback.
 */
package com.wf.sdk.adapter;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.itfaces.IPluginAdvertisement;
import com.wf.sdk.plug.AppAd;

public class PluginAdvertisementAdapter implements IPluginAdvertisement {
    private static final String TAG = PluginAdvertisementAdapter.class.getSimpleName();

    private IAdvertisementCallback mRewardVideoCallback;

    public PluginAdvertisementAdapter() {
        LogUtil.iT(TAG, "Adapter 构造方法初始化");
        // The callback is copied from AppAd once, when the adapter is built. A callback set in
        // AppAd later is not seen unless setRewardVideoCallback is called again.
        setRewardVideoCallback(AppAd.getInstance().getRewardVideoCallback());
    }

    @Override
    public void loadRewardVideo() {
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showRewardVideo() {
    }

    public void setRewardVideoCallback(IAdvertisementCallback callback) {
        this.mRewardVideoCallback = callback;
    }

    /**
     * 加载成功
     */
    protected void onAcdLoadSuccess(){
        // Every event helper checks for a null callback, so events are silently dropped when none
        // was registered.
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onLoadSuccess();
        }
    }

    /**
     * 加载失败
     */
    protected void onAcdLoadFail(String errCode,String failMsg){
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onLoadFail(errCode, failMsg);
        }
    }

    /**
     * 显示成功
     */
    protected void onShowAd(){
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onShowAd();
        }
    }

    /**
     * 关闭广告
     */
    protected void onAcdClose(){
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onCloseAd();
        }
    }

    /**
     * 获取奖励
     */
    protected void onAcdReward(){
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onReward();
        }
    }
}
