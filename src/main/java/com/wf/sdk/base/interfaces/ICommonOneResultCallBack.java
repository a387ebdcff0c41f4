/*
 * Completion signal with no data; it does not report success or failure.
 */
package com.wf.sdk.base.interfaces;

/**
 * 某一步完成的通知，无参数
 */
public interface ICommonOneResultCallBack {

    void onResult();
}
