/*
 * Reward video events: load result with error code and message, show, reward and close.
 */
package com.wf.sdk.callback;

/**
 * 激励视频广告回调
 */
public interface IAdvertisementCallback {

    void onLoadSuccess();

    void onLoadFail(String code, String msg);

    void onShowAd();

    void onReward();

    void onCloseAd();
}
