/*
 * One callback covers both outcomes, so check data for null first.
 */
package com.wf.sdk.base.init.interfaces;

import com.wf.sdk.base.init.model.InitResponseData;

/**
 * 初始化接口结束后回调（成功、失败都会回调，data 可能为 null）
 */
public interface IInitDataCallBack {

    void onSuccess(InitResponseData data);
}
