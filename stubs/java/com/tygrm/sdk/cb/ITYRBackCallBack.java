// Stand-in for the channel SDK (com.tygrm.sdk): who shows the exit UI.
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {
    /** 由游戏展示退出界面 */
    void onGameExcit();

    /** 渠道已处理退出 */
    void onChannelExcit();
}
