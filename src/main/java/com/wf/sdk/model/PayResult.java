/*
 * Snapshot of a completed payment. getPayResult copies the product id, price, pay type and name
 * out of a PayInfo into private fields that have no setters, so later changes to that PayInfo do
 * not alter the result.
 */
package com.wf.sdk.model;

/**
 * 支付成功结果，由 PayInfo 生成
 */
public class PayResult {

    private String productId;
    private int price;
    private String payType;
    private String productName;

    /**
     * Throws NullPointerException when payInfo is null; the price stays in cents, as in PayInfo.
     */
    public static PayResult getPayResult(PayInfo payInfo) {
        PayResult result = new PayResult();
        result.productId = payInfo.getCpProductId();
        result.price = payInfo.getCpPrice();
        result.payType = payInfo.getPayType();
        result.productName = payInfo.getCpProductName();
        return result;
    }

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public String getProductName() {
        return productName;
    }
}
