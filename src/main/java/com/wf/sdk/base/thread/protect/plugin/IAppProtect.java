/*
 * Contract for a protection plugin: it takes the account, checks per url whether protection
 * applies, and runs vmpSign over a string.
 */
package com.wf.sdk.base.thread.protect.plugin;

/**
 * 防护插件（插件类型 10）
 */
public interface IAppProtect {

    void setAccount(String account);

    /**
     * true when requests to this url carry the wToken header
     */
    boolean supportProtect(String url);

    String vmpSign(String data);
}
