package com.wf.sdk.base.model;

/**
 * 渠道登录校验请求数据的基类，各渠道子类的字段作为 data 发送
 */
public abstract class BaseChannelUserVerifyRequestData {
}
