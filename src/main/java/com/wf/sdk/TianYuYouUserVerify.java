/*
 * Channel login-verify payload. The constructor sets both public fields once, and they are sent as
 * the request data.
 */
package com.wf.sdk;

import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;

/**
 * 天宇游渠道登录校验参数：渠道会话ID与token
 */
public class TianYuYouUserVerify extends BaseChannelUserVerifyRequestData {

    public String sID;
    public String token;

    public TianYuYouUserVerify(String sID, String token) {
        this.sID = sID;
        this.token = token;
    }
}
