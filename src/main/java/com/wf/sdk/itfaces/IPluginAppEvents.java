/*
 * Event tracking plugin hooks: initialization with an Activity, login and registration by account,
 * payment start, success and failure with a PayInfo, and custom events carrying role data.
 */
package com.wf.sdk.itfaces;

import android.app.Activity;

import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 事件统计插件（类型 7）
 */
public interface IPluginAppEvents {

    void init(Activity activity);

    void login(String account);

    void register(String account);

    void payStart(PayInfo payInfo);

    void paySucess(PayInfo payInfo);

    void payFail(PayInfo payInfo);

    void setEvent(int event, String eventEx, UserRoleInfo roleInfo);
}
