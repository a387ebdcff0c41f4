package com.wf.sdk.base.model;

/**
 * 渠道订单校验结果（调用方不读取任何字段）
 */
public class ChannelOrderVerifyResponseData {
}
