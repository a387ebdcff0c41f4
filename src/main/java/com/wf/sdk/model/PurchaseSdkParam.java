/*
 * Builds a JSON string describing the purchase SDK: its name, with null turned into an empty
 * string, plus the app id, sub app id and current channel read from the CnSdkImpl singleton.
 */
package com.wf.sdk.model;

import android.content.Context;

import com.wf.sdk.internal.CnSdkImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费SDK信息：JSON，含付费SDK名、游戏ID与渠道号
 */
public class PurchaseSdkParam {

    public static String getPurchaseSdkInfo(Context context, String paySdkName) {
        JSONObject info = new JSONObject();
        try {
            info.put("paySdk", paySdkName == null ? "" : paySdkName);
            info.put("appId", CnSdkImpl.getInstance().getSdkAppId());
            info.put("subAppId", CnSdkImpl.getInstance().getSubSdkAppId());
            info.put("channelId", CnSdkImpl.getInstance().getCurrChannel());
        } catch (JSONException e) {
            // The checked JSONException is wrapped in an unchecked one, so callers need no try
            // block.
            throw new RuntimeException(e);
        }
        return info.toString();
    }
}
