/*
 * Optional error and pay details that submitEvent passes to
 * EventRequestDataUtil.assembleOtherInfo.
 */
package com.wf.sdk.base.analytics.model;

/**
 * 事件的错误信息和支付信息
 */
public class EventOtherInfo {
    public String errCode;
    public String errMsg;
    public String payCode;
    /**
     * Integer, so an unset amount stays null and is distinct from 0.
     */
    public Integer payAmount; //分
    public String paySdk;
    public String payOrder;
}
