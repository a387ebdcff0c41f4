/*
 * Same shape as IGameCenterCallBack: one call carrying whether the user is logged in.
 */
package com.wf.sdk.itfaces;

public interface GameCenterCallback {

    void onFinish(boolean isLogin);
}
