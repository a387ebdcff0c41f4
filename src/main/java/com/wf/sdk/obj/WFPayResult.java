/*
 * Carries the details of a finished payment to the game as four mutable fields, set and read with
 * no checks, so an unset field stays null or 0. In the pay tests the game reads back the order's
 * product ID and its price, such as 600.
 */
package com.wf.sdk.obj;

/**
 * 支付成功结果
 */
public class WFPayResult {

    private String productID;
    private int price;
    private String paySdkType;
    private String productName;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPaySdkType() {
        return paySdkType;
    }

    public void setPaySdkType(String paySdkType) {
        this.paySdkType = paySdkType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' in quotes, the same as the text null.
        return "WFPayResult{" +
                "productID='" + productID + '\'' +
                ", price=" + price +
                ", paySdkType='" + paySdkType + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }
}
