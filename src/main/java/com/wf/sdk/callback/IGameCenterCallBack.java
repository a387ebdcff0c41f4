/*
 * Reports that the game center finished, with whether the user is logged in.
 */
package com.wf.sdk.callback;

public interface IGameCenterCallBack {

    void onFinish(boolean isLogin);
}
