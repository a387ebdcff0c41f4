/*
 * Game-side payment request with product id, price, product name, extension text and a notify URL,
 * each with a getter and a setter; role and server data are not part of it. toString prints all
 * five fields with strings quoted.
 */
package com.wf.sdk.obj;

/**
 * 游戏支付参数，cpPrice 单位为分；角色与区服取自最近上报的角色信息
 */
public class WFPayParams {

    private String wfProductId;
    /**
     * An int of cents, so 6.00 is 600; it is zero until set.
     */
    private int cpPrice;
    private String cpProductName;
    private String cpExtension;
    private String cpPayNotifyUrl;

    public String getWfProductId() {
        return wfProductId;
    }

    public void setWfProductId(String wfProductId) {
        this.wfProductId = wfProductId;
    }

    public int getCpPrice() {
        return cpPrice;
    }

    public void setCpPrice(int cpPrice) {
        this.cpPrice = cpPrice;
    }

    public String getCpProductName() {
        return cpProductName;
    }

    public void setCpProductName(String cpProductName) {
        this.cpProductName = cpProductName;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public String getCpPayNotifyUrl() {
        return cpPayNotifyUrl;
    }

    public void setCpPayNotifyUrl(String cpPayNotifyUrl) {
        this.cpPayNotifyUrl = cpPayNotifyUrl;
    }

    @Override
    public String toString() {
        return "WFPayParams{" +
                "wfProductId='" + wfProductId + '\'' +
                ", cpPrice=" + cpPrice +
                ", cpProductName='" + cpProductName + '\'' +
                ", cpExtension='" + cpExtension + '\'' +
                ", cpPayNotifyUrl='" + cpPayNotifyUrl + '\'' +
                '}';
    }
}
