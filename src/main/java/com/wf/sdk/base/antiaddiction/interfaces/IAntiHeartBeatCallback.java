package com.wf.sdk.base.antiaddiction.interfaces;

/**
 * 防沉迷心跳回调
 */
public interface IAntiHeartBeatCallback {
    /**
     * 被踢下线或 token 失效，游戏需退出
     */
    void onExitGame();
}
