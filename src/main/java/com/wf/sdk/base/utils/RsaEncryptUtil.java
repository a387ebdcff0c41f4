/*
 * Encrypts short strings with an RSA public key using PKCS#1 v1.5 padding and returns the
 * ciphertext as single-line Base64. getKey exposes the built-in server key so callers can pass it
 * as publicKey. The key is parsed again from its Base64 X.509 form on every call.
 */
package com.wf.sdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（用于加密 AES 密钥，放在 X-EK 请求头）
 */
public class RsaEncryptUtil {

    private static final String TAG = RsaEncryptUtil.class.getSimpleName();
    /**
     * PKCS#1 v1.5 padding limits plaintext to the modulus length minus 11 bytes, e.g. 245 bytes
     * for a 256-byte modulus; longer input fails and yields null.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    // 服务器 RSA 公钥（X.509 DER，Base64，2048 位）
    private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqrO8DPXMTveREI/+QS9XTw27qDcL2vLlvyn6rA0JgC0w0DC92dO9aZQAP60+GZeEIZxLuvcA5gWpxSlQXXbF2S3Kd8bF0HO1GprMxUrM4OXEEWWF9rZvs1eOOAuiQ+pDFFheYn20aOAh3RGTRILEY1Xm8LFlM6a7fbaLA0d0RDpbVsAsaaR1tAOLeOg/H5F43DHZbebSx5rC7acPYNM6OqBX5tYRibqAI/0WqlYJnkJf5nQIT+jo3nGlfudqINRIRgE2mLysbPhmVjo602qg4vlwPE/LfidUoM4eVbkxRaonO5dJWHkT1VagywJOETn2Ae8cv10vWlhlumPP7h5PUQIDAQAB";

    public static String getKey() {
        return SERVER_PUBLIC_KEY;
    }

    /**
     * Returns Base64 (NO_WRAP, as it goes into a header) of the encrypted data, or null on any
     * failure.
     */
    public static String encryptByRsaPublicKey(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // Random padding makes each call produce different ciphertext for the same input.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "encryptByRsaPublicKey: " + e);
            return null;
        }
    }
}
