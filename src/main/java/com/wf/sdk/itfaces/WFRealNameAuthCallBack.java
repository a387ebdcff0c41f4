package com.wf.sdk.itfaces;

/**
 * 实名认证回调（当前版本不支持实名认证，无方法）
 */
public interface WFRealNameAuthCallBack {
}
