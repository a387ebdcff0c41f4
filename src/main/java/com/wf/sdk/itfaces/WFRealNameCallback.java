package com.wf.sdk.itfaces;

/**
 * 实名回调（当前版本不支持实名，无方法）
 */
public interface WFRealNameCallback {
}
