package com.wf.sdk.base.update.model;

/**
 * 渠道更新结果（无调用方读取字段）
 */
public class ChannelUpdateResponseData {
}
