// Stand-in for the channel SDK (com.tygrm.sdk): a pay result.
package com.tygrm.sdk.bean;

public class TYRPayBean {
    private String payID;
    private String money;
    private String msg;

    public String getPayID() {
        return payID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "TYRPayBean{payID='" + payID + "', money='" + money + "', msg='" + msg + "'}";
    }
}
