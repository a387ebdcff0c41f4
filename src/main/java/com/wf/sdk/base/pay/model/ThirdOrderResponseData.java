/*
 * Order reply; extraParam holds channel payment parameters as string pairs and may be null.
 */
package com.wf.sdk.base.pay.model;

import java.util.Map;

/**
 * 下单结果：SDK 订单号与渠道支付参数
 */
public class ThirdOrderResponseData {
    public String orderId;
    public Map<String, String> extraParam;

    @Override
    public String toString() {
        return "ThirdOrderResponseData{orderId='" + orderId + "', extraParam=" + extraParam + '}';
    }
}
