/*
 * Real-name submission filled by a single constructor call. The arguments are all Strings in the
 * order name, idCard, userId, token, so a swapped pair still compiles.
 */
package com.wf.sdk.base.antiaddiction.model;

/**
 * 实名认证请求参数
 */
public class AntiVerifyRequestData {
    public String name;
    public String idCard;
    public String userId;
    public String token;

    public AntiVerifyRequestData(String name, String idCard, String userId, String token) {
        this.name = name;
        this.idCard = idCard;
        this.userId = userId;
        this.token = token;
    }
}
