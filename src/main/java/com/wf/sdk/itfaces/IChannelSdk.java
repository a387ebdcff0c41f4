/*
 * Channel SDK contract: login, pay with a PayInfo, exit through an IExitAppCallBack, and report
 * role data with an integer type.
 */
package com.wf.sdk.itfaces;

import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 渠道SDK接口
 */
public interface IChannelSdk {

    void exit(IExitAppCallBack callBack);

    void login();

    void pay(PayInfo payInfo);

    void submitExtraData(int type, UserRoleInfo roleInfo);
}
