/*
 * Order request body. The type parameter fixes which BaseVerifyInfo subclass travels in
 * verifyInfo.
 */
package com.wf.sdk.base.pay.model;

/**
 * 下单请求数据
 */
public class OrderRequestData<T extends BaseVerifyInfo> {
    public String token;
    public String userId;
    public int wayId;
    public String productId;
    public String serverId;
    public String zoneId;
    public String roleId;
    public String cpOrderId;
    // SDK 订单号（服务端已生成订单时）
    public String orderId;
    // 金额，单位分
    public int price;
    public String cpParam;
    public String cpCallbackUrl;
    public String cpCallbackVersion;
    public T verifyInfo;
}
