// Stand-in for the channel SDK (com.tygrm.sdk): result of the privacy check.
package com.tygrm.sdk.bean;

public class YsxyBean {
    private boolean agree;

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    @Override
    public String toString() {
        return "YsxyBean{agree=" + agree + "}";
    }
}
