/*
 * The constructor takes the SDK order id first and stores it as orderId, which is not the game's
 * cpOrderId.
 */
package com.wf.sdk.base.pay.model;

/**
 * 订单查询请求数据
 */
public class QueryOrderRequestData {
    public String orderId;
    public String token;
    public String userId;

    public QueryOrderRequestData(String sdkOrderId, String token, String userId) {
        this.orderId = sdkOrderId;
        this.token = token;
        this.userId = userId;
    }
}
