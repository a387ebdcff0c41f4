/*
 * Payment plugin adapter that passes each pay request to the TianYuYouOlSdk singleton and reports
 * purchase SDK info under TianYuYouOlSdk.PAY_SDK_NAME.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Context;

import com.wf.sdk.adapter.PluginPayAdapter;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PurchaseSdkParam;

public class TianYuYouOlPay extends PluginPayAdapter {

    /**
     * The Activity argument is accepted but not stored or used.
     */
    public TianYuYouOlPay(Activity context) {
    }

    @Override
    public void pay( PayInfo payInfo) {
       TianYuYouOlSdk.getInstance().pay(payInfo);
    }


    @Override
    public String getPurchaseSdkInfo(Context context) {
        return PurchaseSdkParam.getPurchaseSdkInfo(context, TianYuYouOlSdk.PAY_SDK_NAME);
    }
}
