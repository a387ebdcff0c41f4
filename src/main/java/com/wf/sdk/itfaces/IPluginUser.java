/*
 * User plugin contract that pairs capability queries with actions for the account center, logout,
 * game center, forum, customer service, phone binding and real-name auth. It also covers login,
 * exit, role reporting and delivery confirmation by flow id. Game center and forum support are
 * reported as ints, the others as booleans.
 */
package com.wf.sdk.itfaces;

import android.app.Activity;

import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 用户插件（类型 1）
 */
public interface IPluginUser {

    boolean isSupportAccountCenter();

    boolean showAccountCenter();

    boolean isSupportLogout();

    void login();

    void logout();

    int supportGameCenter();

    void jumpToGameCenter(Activity activity);

    int supportForum();

    void junmpToForum();

    boolean supportService();

    void openService(String channelUserId);

    boolean supportBindPhone();

    void bindPhone(Activity activity);

    boolean supportRealNameAuth();

    void realNameAuth(Activity activity);

    boolean supportAcd();

    void exit(IExitAppCallBack callBack);

    void submitExtraData(int type, UserRoleInfo roleInfo);

    void deliverySuccess(int flowId);
}
