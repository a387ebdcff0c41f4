package com.wf.sdk.base.pay.model;

/**
 * 渠道下单校验信息的基类，子类字段放在 OrderRequestData.verifyInfo 中发送
 */
public class BaseVerifyInfo {
}
