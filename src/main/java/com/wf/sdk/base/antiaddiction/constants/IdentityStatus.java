/*
 * Match a server value against index, not ordinal(); the two happen to agree here, running 0 to 2.
 */
package com.wf.sdk.base.antiaddiction.constants;

/**
 * 实名认证状态，index 为服务端下发的 identityStatus
 */
public enum IdentityStatus {
    UNVERIFIED(0), //未实名
    MINOR(1),      //未成年
    ADULT(2);      //成年

    public final int index;

    IdentityStatus(int index) {
        this.index = index;
    }
}
