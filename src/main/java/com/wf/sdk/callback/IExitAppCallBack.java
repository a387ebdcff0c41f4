/*
 * Exit flow outcomes: the game shows its own exit UI, finishes, or cancels.
 */
package com.wf.sdk.callback;

public interface IExitAppCallBack {

    /**
     * 由游戏展示退出界面
     */
    void showExit();

    void onFinish();

    void onCancel();
}
