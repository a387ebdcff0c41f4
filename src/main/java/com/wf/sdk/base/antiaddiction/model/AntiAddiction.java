/*
 * Server tip: showWindow controls whether it is displayed, and scene can force an exit.
 */
package com.wf.sdk.base.antiaddiction.model;

/**
 * 服务端下发的防沉迷提示
 */
public class AntiAddiction {
    public boolean showWindow;
    public String msg;
    public String scene; //"kick_out" 时退出游戏
}
