/*
 * Shares a ShareInfo from an Activity and reports the outcome through AppShare.ShareCallback.
 */
package com.wf.sdk.itfaces;

import android.app.Activity;

import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.plug.AppShare;

/**
 * 分享插件（类型 4）
 */
public interface IPluginShare {

    void share(Activity activity, ShareInfo shareInfo, AppShare.ShareCallback callback);
}
