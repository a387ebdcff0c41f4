/*
 * Loads a reward video, reports whether one is ready, and shows it.
 */
package com.wf.sdk.itfaces;

/**
 * 激励视频广告插件（类型 6）
 */
public interface IPluginAdvertisement {

    void loadRewardVideo();

    boolean isRewardVideoReady();

    void showRewardVideo();
}
