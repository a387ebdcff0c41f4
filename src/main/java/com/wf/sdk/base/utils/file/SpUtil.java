/*
 * Stores the SDK's login, agreement, launch-time, config and permission state as typed keys in one
 * private preferences file. Every accessor looks the file up again through sp(), and Android
 * caches that instance per name, so all calls share one object. Getters supply defaults for absent
 * keys: empty strings, 0 for numbers and true for the first-request flags. Writes use apply(),
 * which updates memory at once and persists in the background, except setUserId, which commits
 * before returning.
 */
package com.wf.sdk.base.utils.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的持久化数据，保存在同一个SharedPreferences文件中
 */
public class SpUtil {

    /**
     * Renaming this file or any key below starts from empty data, since existing values stay under
     * the old names.
     */
    private static final String PREFERENCES_NAME = "wf_sdk_sp";

    private static final String USER_TOKEN = "user_token";
    private static final String USER_ID = "user_id";
    private static final String TERMS_VERSION = "terms_version";
    private static final String FIRST_START_TIME = "first_start_time";
    private static final String CURRENT_START_TIME = "current_start_time";
    private static final String AD_CONFIG_DATA = "ad_config_data";
    private static final String USER_AGREEMENT_DATA = "user_agreement_data";
    private static final String FIRST_REQUEST_IMEI_PERMISSION = "first_request_imei_permission";
    private static final String OAID = "oaid";
    private static final String EVENT_UPLOAD_TIME = "event_upload_time";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserToken(Context context) {
        return sp(context).getString(USER_TOKEN, "");
    }

    public static void setUserToken(Context context, String token) {
        sp(context).edit().putString(USER_TOKEN, token).apply();
    }

    public static String getUserId(Context context) {
        return sp(context).getString(USER_ID, "");
    }

    /**
     * @return commit()的结果
     */
    public static boolean setUserId(Context context, String userId) {
        // commit() writes before returning so the caller can act on the result; the other setters
        // do not wait.
        return sp(context).edit().putString(USER_ID, userId).commit();
    }

    /**
     * 已同意的协议版本，0表示从未同意
     */
    public static int getTermsVersion(Context context) {
        return sp(context).getInt(TERMS_VERSION, 0);
    }

    public static void setTermsVersion(Context context, int version) {
        // Stored with putInt, so reading this key through any other typed getter throws
        // ClassCastException.
        sp(context).edit().putInt(TERMS_VERSION, version).apply();
    }

    public static long getFirstStartTime(Context context) {
        // Both start times are plain longs, and 0 means never stored.
        return sp(context).getLong(FIRST_START_TIME, 0);
    }

    public static void setFirstStartTime(Context context, long time) {
        sp(context).edit().putLong(FIRST_START_TIME, time).apply();
    }

    public static long getCurrentStartTime(Context context) {
        return sp(context).getLong(CURRENT_START_TIME, 0);
    }

    public static void setCurrentStartTime(Context context, long time) {
        sp(context).edit().putLong(CURRENT_START_TIME, time).apply();
    }

    public static String getAdConfigData(Context context) {
        // Ad config and agreement data are kept as raw strings, "" when absent, and parsed by
        // callers.
        return sp(context).getString(AD_CONFIG_DATA, "");
    }

    public static void setAdConfigData(Context context, String data) {
        sp(context).edit().putString(AD_CONFIG_DATA, data).apply();
    }

    public static String getUserAgreementData(Context context) {
        return sp(context).getString(USER_AGREEMENT_DATA, "");
    }

    public static void setUserAgreementData(Context context, String data) {
        sp(context).edit().putString(USER_AGREEMENT_DATA, data).apply();
    }

    /**
     * true表示还没申请过READ_PHONE_STATE权限
     */
    public static boolean getFirstRequestImeiPermission(Context context) {
        // Defaults to true, so before any set call the permission counts as never requested.
        return sp(context).getBoolean(FIRST_REQUEST_IMEI_PERMISSION, true);
    }

    public static void setFirstRequestImeiPermission(Context context, boolean first) {
        sp(context).edit().putBoolean(FIRST_REQUEST_IMEI_PERMISSION, first).apply();
    }

    /**
     * The key is free-form and shares the file with the constants above; reusing one of those
     * names with another type makes getBoolean throw ClassCastException.
     */
    public static boolean getFirstRequestPermission(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void setFirstRequestPermission(Context context, String key, boolean first) {
        sp(context).edit().putBoolean(key, first).apply();
    }

    public static String getOaid(Context context) {
        return sp(context).getString(OAID, "");
    }

    public static void setOaid(Context context, String oaid) {
        // Whatever string is passed is stored as is; DeviceUtil.getOaid filters out failure
        // markers when reading.
        sp(context).edit().putString(OAID, oaid).apply();
    }

    public static long getEventUploadTime(Context context) {
        return sp(context).getLong(EVENT_UPLOAD_TIME, 0);
    }
}
