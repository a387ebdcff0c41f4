/*
 * Anti-addiction start data. identityStatus holds an IdentityStatus index, and toString leaves out
 * the token.
 */
package com.wf.sdk.base.antiaddiction.model;

/**
 * 防沉迷初始化数据
 */
public class AntiInitBean {
    public String userId;
    public String token;
    public int identityStatus;

    @Override
    public String toString() {
        return "AntiInitBean{userId='" + userId + "', identityStatus=" + identityStatus + "}";
    }
}
