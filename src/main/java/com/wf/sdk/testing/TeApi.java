/*
 * Sends the two requests used in test mode. Each goes through a CommonTask that posts the request
 * data to a path from CnUrl and hands the reply, parsed into the given class, to the caller's
 * ITaskListener. Login replies parse into UserInfo and order updates into ThirdOrderResponseData,
 * and the update URL depends on the channel code.
 */
package com.wf.sdk.testing;

import android.content.Context;

import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.RequestHeader;
import com.wf.sdk.base.pay.model.BaseVerifyInfo;
import com.wf.sdk.base.pay.model.OrderRequestData;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.thread.task.CommonTask;
import com.wf.sdk.base.utils.CnUrl;
import com.wf.sdk.testing.model.PwdLoginRequestData;

/**
 * 测试模式（isCpDebug=1）的服务器接口
 */
public class TeApi {

    /**
     * api接口: 测试账号密码登录
     */
    public static void passwordLogin(Context context, PwdLoginRequestData requestData, ITaskListener<UserInfo> listener) {
        CommonTask task = new CommonTask(context, listener, UserInfo.class);
        task.execute(CnUrl.USER_PATH + "/passwordLogin", requestData);
    }

    /**
     * api接口: 更新cp服务端创建的订单
     */
    public static void updateOrderInfo(Context context, int version, String channelCode, OrderRequestData<BaseVerifyInfo> requestData,
                                       ITaskListener<ThirdOrderResponseData> listener) {
        CommonTask task = new CommonTask(context, listener, ThirdOrderResponseData.class);
        // A version of 1 or below sends no RequestHeader; a version such as 2 adds a header
        // carrying it.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            task.setRequestHeader(requestHeader);
        }
        task.execute(CnUrl.getUpdateOrderUrl(channelCode), requestData);
    }
}
