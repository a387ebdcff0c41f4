/*
 * Compare a query's orderStatus with getValue(); values other than 0 and 3 match neither constant.
 */
package com.wf.sdk.base.pay.contants;

/**
 * 订单状态（3:支付成功；0:未支付）
 */
public enum OrderStatus {
    UNPAID(0),
    SUCCESS_DELIVERY(3);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
