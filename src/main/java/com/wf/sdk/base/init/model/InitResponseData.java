/*
 * Init reply parsed into public fields. Either nested object may be null if the server omits it.
 * toString prints all three fields for logging.
 */
package com.wf.sdk.base.init.model;

/**
 * 初始化接口返回数据
 */
public class InitResponseData {
    public AdData advertisementConfig;
    // 允许修改手机号的天数，0 表示未设置
    public int allowChangeMobileDays;
    public ForceUpdateConfig forceUpdateConfig;

    @Override
    public String toString() {
        return "InitResponseData{advertisementConfig=" + advertisementConfig + ", allowChangeMobileDays=" + allowChangeMobileDays
                + ", forceUpdateConfig=" + forceUpdateConfig + '}';
    }
}
