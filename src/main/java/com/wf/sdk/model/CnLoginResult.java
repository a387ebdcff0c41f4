/*
 * Holds the login outcome passed to ILoginCallBack. Uid, channel, token and game id are fixed at
 * construction. Account, identity status, age and the bind-phone flag are set afterwards and stay
 * null, 0 and false until then. Of the constructor fields, only uid and token have getters.
 */
package com.wf.sdk.model;

/**
 * SDK内部登录结果，identityStatus 即 WFLoginResult 的 authStatus
 */
public class CnLoginResult {

    private String uid;
    private String channel;
    private String token;
    private String gameId;
    private String account;
    private int identityStatus;
    private int age;
    private boolean bindPhone;

    public CnLoginResult(String uid, String channel, String token, String gameId) {
        this.uid = uid;
        this.channel = channel;
        this.token = token;
        this.gameId = gameId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * account has no getter, so its value can only be seen through toString.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    /**
     * Zero until setAge is called, so an unset age reads the same as an age of 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public String toString() {
        return "CnLoginResult{" +
                "uid='" + uid + '\'' +
                ", channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                ", gameId='" + gameId + '\'' +
                ", account='" + account + '\'' +
                ", identityStatus=" + identityStatus +
                ", age=" + age +
                ", bindPhone=" + bindPhone +
                '}';
    }
}
