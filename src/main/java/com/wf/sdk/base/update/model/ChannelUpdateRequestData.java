package com.wf.sdk.base.update.model;

/**
 * 渠道更新请求数据（无调用方设置字段）
 */
public class ChannelUpdateRequestData {
}
