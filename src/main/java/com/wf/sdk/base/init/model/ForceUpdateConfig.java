/*
 * updateType holds an UpdatePoint value, 1 or 2; the default 0 matches neither.
 */
package com.wf.sdk.base.init.model;

/**
 * 强制更新配置，默认值表示不更新
 */
public class ForceUpdateConfig {
    // 更新时机，见 UpdatePoint
    public int updateType;
    public String apkUrl;
    // 1: 应用内下载
    public int downloadType;

    @Override
    public String toString() {
        return "ForceUpdateConfig{updateType=" + updateType + ", apkUrl='" + apkUrl + "', downloadType=" + downloadType + '}';
    }
}
