/*
 * Starts a payment from a PayInfo and returns purchase SDK details as a string.
 */
package com.wf.sdk.itfaces;

import android.content.Context;

import com.wf.sdk.model.PayInfo;

/**
 * 支付插件（类型 2）
 */
public interface IPluginPay {

    void pay(PayInfo payInfo);

    String getPurchaseSdkInfo(Context context);
}
