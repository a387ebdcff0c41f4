/*
 * Plain public fields that CommonTask fills when passwordLogin parses its reply into this class.
 */
package com.wf.sdk.testing;

import com.wf.sdk.base.antiaddiction.model.AntiAddiction;

/**
 * 测试账号密码登录返回的用户信息
 */
public class UserInfo {

    public String userId;
    public String token;
    public int identityStatus;
    public int age;
    public String phone;
    public AntiAddiction antiAddiction;
}
