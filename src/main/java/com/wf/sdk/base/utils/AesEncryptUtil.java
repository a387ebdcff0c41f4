/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing the ciphertext
 * through CommonUtils as Base64 text. Both directions build the key and the IV from the same UTF-8
 * bytes of the key string. Any failure is caught and returned as a null result rather than thrown
 * as an exception.
 */
package com.wf.sdk.base.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AesEncryptUtil {

    private static final String TAG = AesEncryptUtil.class.getSimpleName();

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";
    private static final String HEX = "0123456789ABCDEF";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static String aesDecrypt(String rawData, String aesKey) {
        String result = null;
        try {
            // The IV is also taken from the key bytes, and CBC needs a 16-byte IV. So the key
            // string must encode to exactly 16 UTF-8 bytes; any other length throws inside the try
            // and the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(aesKey.getBytes(CHARSET_UTF8));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(CommonUtils.base64DecodeAes(rawData));
            if (decrypted != null) {
                result = new String(decrypted, CHARSET_UTF8);
            }
        } catch(Exception e) {
            // A wrong key, bad padding, malformed input or a null key all end up here. The result
            // stays null, so callers must check for it.
            e.printStackTrace();
        }
        return result;
    }

    public static String aesEncrypt(String data, String aesKey) {
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(aesKey.getBytes(CHARSET_UTF8));
            // getSecretKey builds the same spec that aesDecrypt creates inline, so text encrypted
            // here decrypts there with the same key.
            cipher.init(Cipher.ENCRYPT_MODE, AesEncryptUtil.getSecretKey(aesKey), ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes(CHARSET_UTF8));
            if (encrypted != null) {
                result = CommonUtils.base64Encode(encrypted);
            }
        } catch(Exception e) {
            AesEncryptUtil.handleException(e);
        }
        return result;
    }

    private static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuffer = new StringBuilder();
        int length = bytes.length;
        for(int i = 0; i < length; ++i) {
            stringBuffer.append(HEX.charAt((bytes[i] >> 4) & 15));
            stringBuffer.append(HEX.charAt(bytes[i] & 15));
        }
        return stringBuffer.toString();
    }

    public static SecretKeySpec getSecretKey(String key) {
        byte[] keyBytes = key.getBytes(CHARSET_UTF8);
        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    }

    private static void handleException(Exception e) {
        e.printStackTrace();
    }
}
