/*
 * SDK account returned once a channel login has been verified.
 */
package com.wf.sdk.base.model;

/**
 * 渠道登录校验结果：SDK 账号
 */
public class ChannelUserVerifyResponseData {
    public String userId;
    public String token;
    public String account;
    // 首次登录（注册）
    public boolean includeRegister;
}
