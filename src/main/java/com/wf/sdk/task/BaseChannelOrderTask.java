/*
 * Shared base for channel payment: builds an order request from PayInfo plus the stored token and
 * user id, and sends it through NetApiClient under the version given to setVersion. On a
 * successful reply it stores the SDK order id on PayInfo, submits pay event 401 and passes the
 * reply to the subclass's parseOrderInfo. Every failure goes through onPayFail, which submits
 * event 404 and reports to CnSdkImpl. setVersion should run before getCommonOrder, because version
 * is otherwise the int default 0.
 */
package com.wf.sdk.task;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.pay.model.BaseVerifyInfo;
import com.wf.sdk.base.pay.model.OrderRequestData;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.utils.CnEventUtil;

public abstract class BaseChannelOrderTask {

    private static final String TAG = BaseChannelOrderTask.class.getSimpleName();
    /**
     * Passed unchanged to NetApiClient.generateOrderByVersion; it stays 0 until setVersion is
     * called.
     */
    private int version;

    public BaseChannelOrderTask() {

    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The token comes from SpUtil and the user id from BaseLibManager, both read at call time; all
     * other fields come from payParam, except wayId, which is fixed.
     */
    private OrderRequestData<BaseVerifyInfo> generateOrderRequestData(Context context, final PayInfo payParam) {
        OrderRequestData<BaseVerifyInfo> data = new OrderRequestData<>();

        data.token = SpUtil.getUserToken(context);
        data.userId = BaseLibManager.getInstance().getUserId(context);
        data.wayId = 141;
        data.productId = payParam.getCpProductId();
        data.serverId = payParam.getCpServerId();
        // zoneId is filled from the same server id as serverId.
        data.zoneId = payParam.getCpServerId();
        data.roleId = payParam.getCpRoleId();
        data.cpOrderId = payParam.getCpOrderId();
        data.price = payParam.getCpPrice();
        data.cpParam = payParam.getCpExtension();
        data.cpCallbackUrl = payParam.getCpCallbackUrl();
        data.cpCallbackVersion = payParam.getCpCallbackVersion();
        return data;
    }

    /**
     * Submits the failure event with both code and message, but CnSdkImpl receives only the
     * message.
     */
    private void onPayFail(PayInfo payParam, String code, String message) {
        CnEventUtil.submitPayEvent(404, payParam, code, message);
        CnSdkImpl.getInstance().onPayFail(message);
    }


    public void getCommonOrder(final Context context, BaseVerifyInfo verifyInfo, String channelCode, final PayInfo payParam) {
        // 生产订单

        OrderRequestData<BaseVerifyInfo> data = generateOrderRequestData(context, payParam);
        data.verifyInfo = verifyInfo;

        // Only null is rejected here; an empty channelCode is sent on to the server. This check
        // runs after the request is built.
        if (null == channelCode) {
            onPayFail(payParam, "-2", "channelCode 为空，请在渠道接入时初始化");
            return;
        }
        NetApiClient.generateOrderByVersion(context, version, channelCode, data, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onFailed(Throwable t) {
                // Network errors use code "-1", which keeps them apart from the "-2" used for a
                // missing channel code. The Throwable itself is not reported.
                onPayFail(payParam, "-1", "_下单失败_网络异常");
            }

            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> response) {
                LogUtil.iT(TAG, "onSuccess,data: " + response.data);
                // A reply counts as success only if the server reports success and also sends a
                // body. Either condition failing leads to the else branch.
                if (response.success() && response.data != null) {
                    // 下单成功
                    payParam.setSdkOrderId(response.data.orderId);
                    CnEventUtil.submitPayEvent(401, payParam, null, null);
                    parseOrderInfo(response.data);

                } else {
                    // For example, a code of "1001" with description "x" yields the message
                    // "1001_下单失败_x".
                    onPayFail(payParam, response.code, response.code + "_下单失败_" + response.description);
                }
            }
        });
    }

    /**
     * Called only on a successful reply, after the order id has been set and event 401 submitted.
     */
    public abstract void parseOrderInfo(ThirdOrderResponseData data);


}
