package com.wf.sdk.base.antiaddiction.model;

/**
 * 实名认证结果（服务端结果不解析，暂无字段）
 */
public class AntiVerifyResult {
}
