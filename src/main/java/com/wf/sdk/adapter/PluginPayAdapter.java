/*
 * Default IPluginPay: pay does nothing, and getPurchaseSdkInfo asks PurchaseSdkParam with an empty
 * SDK name.
 */
package com.wf.sdk.adapter;

import android.content.Context;

import com.wf.sdk.itfaces.IPluginPay;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PurchaseSdkParam;

/**
 * 基座中支付功能Adapter适配器
 */
public class PluginPayAdapter implements IPluginPay {

    public PluginPayAdapter() {
    }

    /**
     * A channel must override this method, or a payment request is dropped without any callback.
     */
    @Override
    public void pay(PayInfo payInfo) {

    }

    //付费SDK信息，渠道覆写时传入自己的付费SDK名
    @Override
    public String getPurchaseSdkInfo(Context context) {
        return PurchaseSdkParam.getPurchaseSdkInfo(context, "");
    }
}
