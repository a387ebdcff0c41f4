/*
 * Applies AES to request and response bodies only when the header selects AES and carries a key;
 * otherwise data passes through untouched. Encryption and decryption use the same isAes test, so a
 * body sent in clear text is read back in clear text.
 */
package com.wf.sdk.base.utils;

import android.text.TextUtils;

import com.wf.sdk.base.constants.EncryptWay;
import com.wf.sdk.base.model.RequestHeader;

/**
 * 请求体加解密：em 为 AES 时用 header 的 ekRes 做 AES（ekRes 经 RSA 加密后放在 X-EK 中），
 * 其他方式原文传输
 */
public class EncryptUtil {

    public static String encryptData(String url, String data, RequestHeader header) {
        if (!isAes(data, header)) {
            return data;
        }
        return AesEncryptUtil.aesEncrypt(data, header.ekRes);
    }

    public static String decryptData(String url, String data, RequestHeader header) {
        if (!isAes(data, header)) {
            return data;
        }
        return AesEncryptUtil.aesDecrypt(data, header.ekRes);
    }

    /**
     * All four conditions must hold; e.g. em set to AES with an empty ekRes, or an empty body,
     * returns the input unchanged.
     */
    private static boolean isAes(String data, RequestHeader header) {
        return header != null && header.em == EncryptWay.AES.value
                && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(header.ekRes);
    }
}
