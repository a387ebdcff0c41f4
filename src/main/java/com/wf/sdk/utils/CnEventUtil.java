/*
 * Thin wrappers over AnalyticsDataApi: initEventDb prepares its event store, and the submit
 * methods pack optional error text and, for payments, product, amount and order fields into an
 * EventOtherInfo before forwarding the event code.
 */
package com.wf.sdk.utils;

import android.content.Context;

import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.analytics.model.EventOtherInfo;
import com.wf.sdk.model.PayInfo;

public class CnEventUtil {

    public static void initEventDb(Context context) {
        AnalyticsDataApi.initDbEvent(context);
    }

    public static void submitEvent(int eventCode) {
        AnalyticsDataApi.submitEvent(eventCode);
    }

    public static void submitEvent(int eventCode, String errCode, String errMsg) {
        EventOtherInfo eventOtherInfo = new EventOtherInfo();
        eventOtherInfo.errCode = errCode;
        eventOtherInfo.errMsg = errMsg;
        AnalyticsDataApi.submitEvent(eventCode, eventOtherInfo);
    }

    public static void submitPayEvent(int code, PayInfo payInfo, String errCode, String errMsg) {
        EventOtherInfo eventOtherInfo = new EventOtherInfo();
        // A null payInfo still submits the event; only the error fields are filled then.
        if (payInfo != null) {
            eventOtherInfo.payCode = payInfo.getCpProductId();
            eventOtherInfo.payAmount = payInfo.getCpPrice();
            eventOtherInfo.payOrder = payInfo.getSdkOrderId();
        }
        eventOtherInfo.errCode = errCode;
        eventOtherInfo.errMsg = errMsg;
        AnalyticsDataApi.submitEvent(code, eventOtherInfo);
    }
}
