/*
 * Forwards dp-to-px and px-to-dp conversions unchanged to CommonUtils, keeping a separate entry
 * point with the same signatures.
 */
package com.wf.sdk.base.utils;

import android.content.Context;

/**
 * dp/px conversions for the dialogs; CommonUtils holds them.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return CommonUtils.px2dip(context, pxValue);
    }
}
