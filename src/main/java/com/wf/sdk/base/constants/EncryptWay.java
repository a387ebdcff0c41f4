/*
 * Send value, not ordinal, in the header: AES is 0 and NONE is 1.
 */
package com.wf.sdk.base.constants;

/**
 * 请求体加密方式，value即请求头X-EM的值
 */
public enum EncryptWay {
    AES(0),
    // 明文，不加密
    NONE(1);

    public final int value;

    EncryptWay(int value) {
        this.value = value;
    }
}
