/*
 * Receives the server's verification response data for a successful channel login.
 */
package com.wf.sdk.itfaces;

import com.wf.sdk.base.model.ChannelUserVerifyResponseData;

/**
 * 服务器校验渠道登录成功后、通知游戏之前的回调
 */
public interface ChannelVerifySuccessCallBack {

    void onLoginChannelSuccess(ChannelUserVerifyResponseData data);
}
