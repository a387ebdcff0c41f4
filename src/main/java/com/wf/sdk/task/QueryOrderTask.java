/*
 * Asks the server for an order's status, using the SDK order id together with the stored token and
 * user id, and reports the outcome. On every path the subclass's queryResult runs once, and so
 * does exactly one of CnSdkImpl.onPaySuccess or onPayFail. Network errors and server-side errors
 * are both passed to queryResult as UNPAID.
 */
package com.wf.sdk.task;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.pay.contants.OrderStatus;
import com.wf.sdk.base.pay.model.QueryOrderRequestData;
import com.wf.sdk.base.pay.model.QueryOrderResponseData;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;

public abstract class QueryOrderTask {

    private static final String TAG = QueryOrderTask.class.getSimpleName();

    private void onPayFail(PayInfo payParam, String code, String message) {
        // Code and message are merged by CommonUtils.formatTips before CnSdkImpl sees them.
        CnSdkImpl.getInstance().onPayFail(payParam, CommonUtils.formatTips(code, message));
    }

    private void onPaySuccess(PayInfo payParam) {
        CnSdkImpl.getInstance().onPaySuccess(payParam);
    }

    /**
     * Receives an OrderStatus value: the server's status on a successful query, otherwise UNPAID.
     */
    protected abstract void queryResult(int status, final PayInfo payParam);

    private void unPaid(final PayInfo payParam) {
        queryResult(OrderStatus.UNPAID.getValue(), payParam);
    }

    public void queryOrder(Context context, final PayInfo payParam) {
        // Relies on payParam already holding the SDK order id, as BaseChannelOrderTask sets it
        // after a successful order.
        QueryOrderRequestData data = new QueryOrderRequestData(payParam.getSdkOrderId(),
                SpUtil.getUserToken(context), BaseLibManager.getInstance().getUserId(context));
        NetApiClient.queryOrder(context, data, QueryOrderResponseData.class, new ITaskListener<QueryOrderResponseData>() {
            @Override
            public void onFailed(Throwable t) {
                // A failed request is treated as unpaid, then reported with code "-1".
                unPaid(payParam);
                onPayFail(payParam, "-1", "查询订单失败_网络异常");
            }

            @Override
            public void onSuccess(ResponseResult<QueryOrderResponseData> response) {
                if (response.success()) {
                    LogUtil.iT(TAG, "订单查询成功，(3:支付成功；0:未支付)订单状态：" + response.data.orderStatus);
                    int status = response.data.orderStatus;
                    // Only SUCCESS_DELIVERY counts as paid; every other status is passed to
                    // queryResult and reported as a failure.
                    if (status == OrderStatus.SUCCESS_DELIVERY.getValue()) {
                        // On success CnSdkImpl is told before queryResult runs; on the other
                        // branch queryResult runs before the failure report.
                        onPaySuccess(payParam);
                        queryResult(status, payParam);
                    } else {
                        queryResult(status, payParam);

                        // The status number becomes the code, so a status of 0 gives code "0" with
                        // message "支付失败".
                        onPayFail(payParam, String.valueOf(status), "支付失败");
                    }
                } else {
                    // The server rejected the query, so the order is treated as unpaid, and the
                    // server's code and tips are reported.
                    unPaid(payParam);
                    onPayFail(payParam, response.code, response.tips);
                    LogUtil.iT(TAG, "订单查询失败，订单号：" + payParam.getSdkOrderId());
                }
            }
        });

    }
}
