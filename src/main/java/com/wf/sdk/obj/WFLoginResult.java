/*
 * Carries the outcome of a login: the constructor fixes uid, channel, token and gameId, and the
 * remaining fields (user name, auth status, phone binding, age, sign, times) are filled afterwards
 * through setters. Every field can be changed later and nothing is validated.
 */
package com.wf.sdk.obj;

public class WFLoginResult {

    /**
     * Arguments arrive as uid, channel, token, gameId, but the body assigns token before channel,
     * so callers must pass channel second and token third; fields not set here start as null, 0 or
     * false.
     */
    public WFLoginResult(String uid, String channel, String token, String gameId) {
        this.uid = uid;
        this.token = token;
        this.channel = channel;
        this.gameId = gameId;
    }

    private String uid;
    private String userName;
    private String token;

    /**
     * Any int is accepted, and it stays 0 when setAuthStatus is never called.
     */
    private int authStatus;
    /**
     * true 绑定手机号了
     * false 没绑定手机号
     */
    private boolean bindPhone;
    private String channel;
    private String gameId;
    private int age;
    private String sign;
    /**
     * Stored as a long with no unit checked; it stays 0 until setTimes runs.
     */
    private long times;

    public int getAge() {
        return age;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getChannel() {
        return channel;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimes() {
        return times;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, wrapping string fields in single quotes, so a
        // null token shows as token='null'.
        return "WFLoginResult{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", authStatus=" + authStatus +
                ", bindPhone=" + bindPhone +
                ", channel='" + channel + '\'' +
                ", gameId='" + gameId + '\'' +
                ", age=" + age +
                ", sign='" + sign + '\'' +
                ", times=" + times +
                '}';
    }

}
