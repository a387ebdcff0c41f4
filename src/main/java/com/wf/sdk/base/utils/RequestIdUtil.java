/*
 * Builds hyphen-joined request ids and random alphanumeric strings from one shared SecureRandom.
 */
package com.wf.sdk.base.utils;

import java.security.SecureRandom;

public class RequestIdUtil {

    private static final String POOL = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 请求id：游戏id + 子游戏id + 渠道id + 时间戳 + 8位随机字符
     */
    public static String getRequestId(String timestamp, int gameId, int childGameId, int channelId) {
        // E.g. gameId 12, childGameId 3, channelId 7 and timestamp T give 12-3-7-T- followed by
        // eight random characters.
        return gameId + "-" + childGameId + "-" + channelId + "-" + timestamp + "-" + generateRandom(8);
    }

    /**
     * 从[0-9A-Za-z]中随机取length个字符，结果恰好length个ASCII字符（AES密钥与IV用）
     */
    public static String generateRandom(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in POOL; a length of 0 or less returns
            // an empty string.
            sb.append(POOL.charAt(RANDOM.nextInt(POOL.length())));
        }
        return sb.toString();
    }
}
