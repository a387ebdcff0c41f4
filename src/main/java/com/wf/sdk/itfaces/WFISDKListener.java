/*
 * Main game listener. It receives init, login and pay results as typed objects, a logout notice,
 * and a generic onResult with an integer code and a message for other outcomes.
 */
package com.wf.sdk.itfaces;

import com.wf.sdk.obj.WFInitResult;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFPayResult;

/**
 * 游戏主监听：onResult 的 code 2 初始化失败，5 登录失败，11 支付失败
 */
public interface WFISDKListener {

    void onInitResult(WFInitResult initResult);

    void onLoginResult(WFLoginResult loginResult);

    void onLogout();

    void onPayResult(WFPayResult payResult);

    void onResult(int code, String msg);
}
