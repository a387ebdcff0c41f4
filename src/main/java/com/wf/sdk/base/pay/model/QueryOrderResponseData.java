/*
 * orderStatus is the raw int; compare it with OrderStatus.getValue().
 */
package com.wf.sdk.base.pay.model;

/**
 * 订单查询结果，状态见 OrderStatus
 */
public class QueryOrderResponseData {
    public int orderStatus;
}
