/*
 * Reads raw device, app and network facts directly from Android APIs on every call, without
 * caching. Each getter turns missing data into a fixed fallback, usually an empty string, 0, NONE
 * or UNKNOWN. Where an API throws SecurityException because a permission is absent, the getter
 * catches it. Memory values come back as human-readable strings from Formatter.formatFileSize, and
 * the oaid is read from SpUtil rather than from the system.
 */
package com.wf.sdk.base.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.wf.sdk.base.utils.file.SpUtil;

import java.util.Locale;

/**
 * 设备原始信息，DeviceInfoUtil负责缓存
 */
public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null, which becomes "" so callers never receive null.
        return id == null ? "" : id;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    /**
     * 语言-国家，如 zh-CN
     */
    public static String getLanCountry(Context context) {
        // Uses the primary configuration locale; when that locale has no country, the result ends
        // in a bare hyphen, e.g. en-.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Fills a fresh MemoryInfo from ActivityManager; totalMem and availMem are bytes of system
     * RAM, not of this app.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, getMemoryInfo(context).totalMem);
    }

    public static String getAvailMemory(Context context) {
        return Formatter.formatFileSize(context, getMemoryInfo(context).availMem);
    }

    /**
     * 当前进程占用内存（PSS）
     */
    public static String getCurrAppUsageMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only about this process, by its own pid; a null or empty result array yields 0.
        android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        long pssKb = infos != null && infos.length > 0 && infos[0] != null ? infos[0].getTotalPss() : 0;
        // getTotalPss is in kilobytes, so it is scaled to bytes for formatFileSize, e.g. 51200 KB
        // becomes 52428800 bytes.
        return Formatter.formatFileSize(context, pssKb * 1024);
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * WIFI，移动网络时为制式名（如LTE），无网络为NONE
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Prefers the subtype name, such as LTE, and falls back to the type name, such as MOBILE;
        // when both are empty the result is UNKNOWN.
        String name = TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
        return TextUtils.isEmpty(name) ? "UNKNOWN" : name;
    }

    public static String getMobileOsLevel() {
        // API level number as a string, distinct from the release string returned by getMobileOs.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 系统版本号，如 14
     */
    public static String getMobileOs() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 无READ_PHONE_STATE权限或Android 10及以上（应用无法读取）时返回""
     */
    @SuppressWarnings("deprecation")
    public static String getRealImei(Context context) {
        // The version test runs first, so from Q (API 29) on the permission is never checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when the permission is missing at call time;
            // that case, like a null service or a null id, yields "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            LogUtil.iT(TAG, "getRealImei: " + e);
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // From P on, getLongVersionCode also carries versionCodeMajor in its upper 32 bits; older
        // releases offer only the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 已保存的oaid；获取失败时保存的标记值（unknow、oaid_empty、oaid_time_out、oaid_nonsupport）不是oaid，返回""
     */
    public static String getOaid(Context context) {
        String oaid = SpUtil.getOaid(context);
        // SpUtil falls back to "" when nothing is stored, so the prefix test never sees null; any
        // value starting with oaid_ counts as a failure marker.
        if ("unknow".equals(oaid) || oaid.startsWith("oaid_")) {
            return "";
        }
        return oaid;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for basic info about this app's own package; NameNotFoundException
            // becomes null, which the callers above map to 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A null ConnectivityManager yields null as well, which callers read as no network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // 未声明ACCESS_NETWORK_STATE权限
            LogUtil.iT(TAG, "getActiveNetworkInfo: " + e);
            return null;
        }
    }
}
