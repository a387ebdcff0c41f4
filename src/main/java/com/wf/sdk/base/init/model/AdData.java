package com.wf.sdk.base.init.model;

/**
 * 广告配置（SDK 内不读取字段，原样保存到本地）
 */
public class AdData {
}
