/*
 * Account pair sent with each anti-addiction heartbeat request.
 */
package com.wf.sdk.base.model;

/**
 * 防沉迷心跳的用户信息
 */
public class UserInfoRequestData {
    public String userId;
    public String token;

    public UserInfoRequestData(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
