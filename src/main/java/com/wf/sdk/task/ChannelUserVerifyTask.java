/*
 * Confirms a channel login with the server and turns the reply into SDK login events. On success
 * it builds a CnLoginResult from the server's user id and token, notifies the optional verify
 * callback, reports a registration if the server flags one, and then reports login success to
 * CnSdkImpl. Failures are reported through CnSdkImpl.onLoginFail, and network and server failures
 * also show a toast. setVersion and setVerifySuccessCallBack are meant to be called before
 * userVerify.
 */
package com.wf.sdk.task;

import android.content.Context;

import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.wf.sdk.base.model.ChannelUserVerifyResponseData;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.wf.sdk.model.CnLoginResult;

public class ChannelUserVerifyTask {

    /**
     * Passed unchanged to NetApiClient.verifyUserByVersion; it is 0 until setVersion is called.
     */
    private int version;
    /**
     * Optional; while it is null, verifyChannelSuccess does nothing.
     */
    private ChannelVerifySuccessCallBack verifySuccessCallBack;
    public ChannelUserVerifyTask() {

    }

    public void setVerifySuccessCallBack(ChannelVerifySuccessCallBack verifySuccessCallBack) {
        this.verifySuccessCallBack = verifySuccessCallBack;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private void onLoginFail(String code, String msg) {
        CnSdkImpl.getInstance().onLoginFail(code, msg);
    }

    public void userVerify(final Context context, BaseChannelUserVerifyRequestData requestData, String channelCode) {
        // A missing channel code is reported with "-2" and, unlike the other failure paths, shows
        // no toast.
        if (null == channelCode) {
            onLoginFail("-2", "channelCode 为空，请在渠道接入时初始化");
            return;
        }
        NetApiClient.verifyUserByVersion(context, version, channelCode, requestData, new ITaskListener<ChannelUserVerifyResponseData>() {
            @Override
            public void onFailed(Throwable t) {
                // The user sees the network toast first, then the failure is reported with code
                // "5".
                CommonUtils.showToastNetError(context);
                onLoginFail("5", "网络异常");
            }

            @Override
            public void onSuccess(ResponseResult<ChannelUserVerifyResponseData> response) {
                if (response.success()) {
                    // User id and token come from the server's reply. Channel and app id come from
                    // CnSdkImpl and are converted to text with String.valueOf.
                    CnLoginResult loginResult = new CnLoginResult(response.data.userId,
                            String.valueOf(CnSdkImpl.getInstance().getCurrChannel()), response.data.token,
                            String.valueOf(CnSdkImpl.getInstance().getSdkAppId()));
                    loginResult.setAccount(response.data.account);
                    // The order matters: the verify callback sees the server data first, then any
                    // registration is reported, and login success comes last.
                    verifyChannelSuccess(response.data);
                    // onRegisterSuccess is called only when the server marks this login as a new
                    // registration.
                    if (response.data.includeRegister) {
                        CnSdkImpl.getInstance().onRegisterSuccess(response.data.userId);
                    }
                    CnSdkImpl.getInstance().onLoginSuccess(loginResult);

                } else {
                    // The caller gets the server's description under the fixed code "5", while the
                    // toast shows the server's code and tips combined by formatTips.
                    onLoginFail("5", response.description);
                    CommonUtils.showToast(context, CommonUtils.formatTips(response.code, response.tips));
                }
            }
        });

    }

    public void verifyChannelFail(ResponseResult<ChannelUserVerifyResponseData> result) {

    }

    public void verifyChannelSuccess(ChannelUserVerifyResponseData data) {
        if (verifySuccessCallBack != null) {
            verifySuccessCallBack.onLoginChannelSuccess(data);
        }
    }
}
