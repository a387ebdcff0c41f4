/*
 * Two choices after an anti-addiction tip: keep playing or quit.
 */
package com.wf.sdk.base.antiaddiction.interfaces;

/**
 * 防沉迷提示弹窗回调
 */
public interface IAntiTipCallback {
    void onContinue();

    void onExitGame();
}
