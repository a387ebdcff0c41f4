/*
 * Body of the passwordLogin request; the constructor stores account and password as given,
 * unchecked.
 */
package com.wf.sdk.testing.model;

/**
 * 测试账号密码登录参数，password 为密码的md5
 */
public class PwdLoginRequestData {

    public String account;
    public String password;

    public PwdLoginRequestData(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
