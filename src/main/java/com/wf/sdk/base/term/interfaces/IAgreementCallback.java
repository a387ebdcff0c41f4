package com.wf.sdk.base.term.interfaces;

/**
 * 用户协议检查结果
 */
public interface IAgreementCallback {
    /**
     * 已同意（或无需弹出），继续初始化
     */
    void onFinish();

    /**
     * 拒绝协议，退出游戏
     */
    void onExit();
}
