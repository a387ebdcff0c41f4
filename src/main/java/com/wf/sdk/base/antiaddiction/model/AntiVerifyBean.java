/*
 * Data for the real-name dialog: its text plus the account credentials.
 */
package com.wf.sdk.base.antiaddiction.model;

/**
 * 实名认证弹窗数据
 */
public class AntiVerifyBean {
    public String content;
    public String userId;
    public String token;
}
