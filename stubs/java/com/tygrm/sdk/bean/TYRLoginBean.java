// Stand-in for the channel SDK (com.tygrm.sdk): a login result.
package com.tygrm.sdk.bean;

public class TYRLoginBean {
    private String sID;
    private String token;

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TYRLoginBean{sID='" + sID + "', token='" + token + "'}";
    }
}
