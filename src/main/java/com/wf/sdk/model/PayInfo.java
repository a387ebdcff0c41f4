/*
 * Mutable bean that carries one payment into IChannelSdk and IPluginPay: product, price, callback
 * URL and version, role, zone and server ids, and the game's order id, plus the SDK order id and
 * parameters. PayResult.getPayResult reads the product id, price, pay type and name from it.
 * Strings that are never set stay null.
 */
package com.wf.sdk.model;

/**
 * SDK内部支付参数，cpPrice 单位为分
 */
public class PayInfo {

    private String cpProductId;
    /**
     * Whole cents in an int, so 6.00 is stored as 600; the largest value it can hold is 2147483647
     * cents.
     */
    private int cpPrice;
    private String cpProductName;
    private String cpExtension;
    private String cpCallbackUrl;
    private String cpCallbackVersion;
    private String cpRoleId;
    private String cpRoleName;
    private String cpServerId;
    private String cpZoneId;
    private String cpOrderId;
    // cp服务端下单时的SDK订单号和下单返回的参数（ThirdOrderResponseData 的JSON）
    private String sdkOrderId;
    /**
     * Holds the JSON text exactly as set; nothing in this class parses or checks it.
     */
    private String sdkParam;
    /**
     * Copied into PayResult by getPayResult, so the value set here is the one the result reports.
     */
    private String payType;

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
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

    public String getCpCallbackUrl() {
        return cpCallbackUrl;
    }

    public void setCpCallbackUrl(String cpCallbackUrl) {
        this.cpCallbackUrl = cpCallbackUrl;
    }

    public String getCpCallbackVersion() {
        return cpCallbackVersion;
    }

    public void setCpCallbackVersion(String cpCallbackVersion) {
        this.cpCallbackVersion = cpCallbackVersion;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    /**
     * cpRoleName has only a setter; its value can only be seen through toString.
     */
    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpZoneId() {
        return cpZoneId;
    }

    public void setCpZoneId(String cpZoneId) {
        this.cpZoneId = cpZoneId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Lists all fourteen fields in declaration order with strings in single quotes, so an unset
     * field prints as 'null'; the output includes sdkParam and the callback URL in full.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "cpProductId='" + cpProductId + '\'' +
                ", cpPrice=" + cpPrice +
                ", cpProductName='" + cpProductName + '\'' +
                ", cpExtension='" + cpExtension + '\'' +
                ", cpCallbackUrl='" + cpCallbackUrl + '\'' +
                ", cpCallbackVersion='" + cpCallbackVersion + '\'' +
                ", cpRoleId='" + cpRoleId + '\'' +
                ", cpRoleName='" + cpRoleName + '\'' +
                ", cpServerId='" + cpServerId + '\'' +
                ", cpZoneId='" + cpZoneId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", sdkOrderId='" + sdkOrderId + '\'' +
                ", sdkParam='" + sdkParam + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }
}
