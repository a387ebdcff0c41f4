/*
 * Static helpers for an Android SDK. They cover Base64 and URL encoding, toast prompts in one
 * black style, input checks for real names and ID cards, and root detection by probing for an
 * executable su. They also handle the clipboard, dp/px conversion, app and process queries, and
 * launching other apps or a browser by intent. Most prompt paths look up a resource key through
 * ResUtil.getStringValue and pass the text to ToastUtils. The only shared state is lastClickTime,
 * which isDoubleClick reads and writes to debounce repeated triggers across all callers.
 */
package com.wf.sdk.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.wf.sdk.base.utils.toast.ToastUtils;
import com.wf.sdk.base.utils.toast.style.BlackToastStyle;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    // 进行一次简单的防抖处理
    private static long lastClickTime = 0L;

    /**
     * @param ac 活动上下文
     */
    public static void activityStop(Context ac) {
        if (ac == null) {
            return;
        }
        // The prompt appears only when isAppOnForeground reports that the main process is not at
        // foreground importance; otherwise the call does nothing.
        if (!isAppOnForeground(ac)) {
            String msg = "base_to_home_tip";
            // The app label is placed in front of the localized string, so the toast reads as the
            // app name followed by the resource text.
            msg = getAppName(ac) + ResUtil.getStringValue(ac, msg);
            CommonUtils.centerToast(ac, msg);
        }
    }

    /**
     * 进行base64解密
     *
     * @param str
     * @return
     */
    public static String base64Decode(String str) {
        // Null and empty input both give "" rather than reaching the decoder.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The decoded bytes become a String in the platform default charset. Input that is not
        // valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
    }

    /**
     * 进行base64解密
     *
     * @param str
     * @return
     */
    public static byte[] base64DecodeAes(String str) {
        // Unlike base64Decode, empty or null input gives null here, so callers must check for null
        // before using the bytes.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return Base64.decode(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 进行base64加密
     *
     * @param str
     * @return
     */
    public static String base64Encode(String str) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // NO_WRAP keeps the output on one line with no trailing newline; for example "abc" encodes
        // to "YWJj".
        return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * 进行base64加密
     *
     * @param info
     * @return
     */
    public static String base64Encode(byte[] info) throws UnsupportedEncodingException {

        // A null array gives "" and a log line. An empty array is encoded normally and also yields
        // "".
        if (info == null) {
            LogUtil.iT(TAG, "base64Encode data 为空");
            return "";
        }

        return Base64.encodeToString(info, Base64.NO_WRAP);
    }

    /**
     * 居中的 通用提示toast
     *
     * @param context
     * @param errorMsg
     */
    public static void centerToast(Context context, String errorMsg) {
        // The style is set again on every call before showing, so this toast uses BlackToastStyle
        // even if another style was set in between.
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(errorMsg);
    }

    /**
     * 查看是否存在当前apk
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty package names return false without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // A thrown NameNotFoundException is the "not installed" signal.
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data.
            context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the name first, then the ID, and stops at the first failure by toasting its localized
     * message and returning false. An empty name and a name rejected by checkRealName share one
     * message key.
     */
    public static boolean checkIdCard(Context context, String name, String id) {
        if (TextUtils.isEmpty(name)) {
            String msg = "base_name_input_tips";
            msg = ResUtil.getStringValue(context, msg);
            CommonUtils.showToast(context, msg);
            return false;
        } else if (!checkRealName(name)) {
            String msg = "base_name_input_tips";
            msg = ResUtil.getStringValue(context, msg);
            CommonUtils.showToast(context, msg);
            return false;
        }
        if (TextUtils.isEmpty(id)) {
            String msg = "base_input_id_card_empty_tip";
            msg = ResUtil.getStringValue(context, msg);
            CommonUtils.showToast(context, msg);
            return false;
        }
        // Delegates to the one-argument overload, which hands the number to
        // IdCardUtil.isValidCard.
        if (!CommonUtils.checkIdCard(id)) {
            String msg = "base_id_input_tips";
            msg = ResUtil.getStringValue(context, msg);
            CommonUtils.showToast(context, msg);
            return false;
        }
        return true;
    }

    /**
     * 检查 身份证 是否有效
     *
     * @param idcard 身份证
     * @return 身份证 有效性
     */
    public static boolean checkIdCard(String idcard) {
        return IdCardUtil.isValidCard(idcard);
    }

    /**
     * 校验真实姓名
     *
     * @param name
     * @return
     */
    public static boolean checkRealName(String name) {

        // java正则表达式匹配汉字，如果名字带“·”也是允许的
        String reg = "(?=.{2,})(?!.{51,})^[\\u4e00-\\u9fa5]([·]?[\\u4e00-\\u9fa5]+)*$";

        // The two lookaheads limit the whole string to 2 to 50 characters. It must start with a
        // CJK ideograph, and a middle dot may sit only between runs of ideographs. For example,
        // two ideographs pass, but a single ideograph, a leading or trailing dot, two dots in a
        // row, Latin letters or spaces fail. The pattern is compiled anew on every call.
        Pattern p = Pattern.compile(reg);

        java.util.regex.Matcher m = p.matcher(name);

        // matches() tests the whole string rather than a substring; a null name makes
        // Pattern.matcher throw instead of returning false.
        return m.matches();
    }

    /**
     * 检查并提示root
     *
     * @param context 上下文
     * @return root
     */
    public static boolean checkRootAndTips(Context context) {

        // Shows the root warning only when isSuEnable finds su. The method returns isSuEnable's
        // answer either way, so callers get the flag whether or not a toast appeared.
        if (isSuEnable()) {
            String msg = "base_is_root_tip";
            msg = ResUtil.getStringValue(context, msg);
            CommonUtils.centerToast(context, msg);
        } else {
            LogUtil.iT(TAG, "非root");
        }

        return isSuEnable();
    }

    /**
     * 使用 系统 剪切板
     *
     * @param context 用于获取剪切板的上下文
     * @param data    被粘贴的数据
     */

    public static void copy(Context context, String data) {
        // Null or empty data leaves the clipboard untouched; otherwise the text replaces the
        // current primary clip under a fixed label.
        if (!TextUtils.isEmpty(data)) {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", data));
        }
    }

    // 根据手机分辨率从dp单位 转成 为pix体态长度单位

    public static int dip2px(Context context, float dpValue) {
        // Rounds by adding 0.5 before the int cast truncates. At density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据标签和值输入获取 格式化的字符串
     *
     * @param value 值
     * @param mark  标签
     * @return 格式化的字符串
     */
    public static String formatTips(String value, String mark) {
        // The mark comes first and the value goes in parentheses, so formatTips("100", "Price")
        // gives "Price(100)".
        return String.format("%1$s(%2$s)", mark, value);
    }

    // 随机 获取随机的AES的key
    public static String getAesKey(int number) {
        // Builds a string of exactly `number` characters from [0-9A-Za-z]; for example, 16 gives
        // 16 characters. A `number` of 0 or less gives "".
        return RequestIdUtil.generateRandom(number);
    }

    // 获取 当前应用的 名称
    public static String getAppName(Context context) {

        // A null context, or any Throwable while reading the label, gives "", so callers always
        // receive a String.
        if (context == null) {
            return "";
        }

        try {
            // 获取当前应用的名称，
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    // 获取 bool 值
    public static boolean getOpen(int type) {
        // Only 1 maps to true; 0, negatives and any other value give false.
        return type == 1;
    }

    public static String getProcessName(Context context) {

        try {
            // Finds this process's entry by matching its pid in the running-process list. It
            // returns null when the list is null or empty, when no entry matches, or when the
            // query throws.
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                    .getRunningAppProcesses();

            if (procList != null && procList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo proc : procList) {
                    if (proc.pid == myPid) {
                        return proc.processName;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 根据分转成元
    public static String intTo2Point(int amount) {
        // Treats amount as hundredths of the currency unit. 1234 gives "12.34", 5 gives "0.05" and
        // -150 gives "-1.50", because the "#0.00" pattern keeps a leading zero and exactly two
        // decimals.
        double newMoney = amount * 0.01;
        DecimalFormat dm = new DecimalFormat("#0.00");
        return dm.format(newMoney);
    }

    // 判断 当前应用程序 是否处于 当前前台
    public static boolean isAppOnForeground(Context ac) {
        ActivityManager activityManager = (ActivityManager) ac.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = ac.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name is considered, so a foreground
            // process with any other name does not count.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 触发器 重复触发判断， 防止2s内被 重复触发
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a gap strictly between 0 and 2000 ms counts as a repeat, and a repeat leaves
        // lastClickTime unchanged. For example, after a trigger accepted at 10000, a call at 11500
        // returns true, while a call at 12000 (gap 2000) is accepted and moves lastClickTime to
        // 12000. A zero or negative gap, such as after a clock change, counts as a fresh trigger.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    // 判断 是否已授予权限
    public static boolean isGranted(Context context, String perm) {
        // Before API 23 permissions are granted at install time, so any permission is reported as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        return context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Orientations other than landscape or portrait, such as ORIENTATION_UNDEFINED, are
        // treated as landscape.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE
                && orientation != Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param o 对象
     * @return 是否是 基本数据类型
     */
    public static boolean isPrimitive(Object o) {

        // Null returns false. The boxed wrapper types and String count as primitive here, while
        // everything else, such as arrays or collections, falls through to false.
        if (o != null) {

            if (o.getClass().isPrimitive()) { // 基本类型
                return true;

            } else if (o instanceof Boolean) {// 布尔类型
                return true;
            } else if (o instanceof Integer) { // int
                return true;
            } else if (o instanceof Long) {// long
                return true;
            } else if (o instanceof Float) {// float
                return true;
            } else if (o instanceof Double) { // double
                return true;
            } else if (o instanceof Byte) { // 单个字节
                return true;
            } else if (o instanceof Short) { // short 类型
                return true;
            } else if (o instanceof Character) { // char
                return true;
            } else if (o instanceof String) { // String
                return true;
            }
        }

        // 其他的全部都返回false
        return false;
    }

    /**
     * @return 常见路径下是否存在可执行的 su
     */
    public static boolean isSuEnable() {

        // 测试路径
        String[] paths =
                {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/",
                        "/su/bin/"};

        boolean isFound = false;
        try {

            // Probes each directory in order for a file named su that exists and is executable,
            // and stops at the first hit. An exception during probing, such as a
            // SecurityException, ends the search with false.
            for (String dirPath : paths) {

                File file = new File(dirPath + "su");
                isFound = file.exists() && file.canExecute();
                if (isFound) {
                    LogUtil.iT(TAG, "find su in : " + dirPath);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isFound;
    }


    // 判断当前 链接是否有效
    static boolean isValidUrl(String url) {
        // Null or empty gives false. Otherwise validity means only that java.net.URL accepts the
        // string, which needs a known scheme: a bare host name with no scheme fails, while one
        // starting with http passes.
        if (url == null || url.length() <= 0) {
            return false;
        }
        boolean valid = true;
        try {
            new URL(url);
        } catch (MalformedURLException ex) {
            valid = false;
        }
        return valid;
    }

    /**
     * 通用的，跳转到QQ
     *
     * @param aty 上下文
     * @param qq  QQ号码
     */
    public static void jumpToQqChat(Activity aty, String qq) {
        // Opens a chat through a custom URI scheme only when the target app's package is
        // installed; otherwise a localized not-installed toast is shown.
        if (checkApkExist(aty, "com.tencent.mobileqq")) {
            final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // NEW_TASK lets the target start in its own task, and CLEAR_TOP brings an existing
            // instance of the target activity to the top instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            aty.startActivity(intent);
        } else {
            String msg = "base_no_install_qq";
            msg = ResUtil.getStringValue(aty, msg);
            centerToast(aty, msg);
        }
    }

    /**
     * 通用的，跳转到微信
     *
     * @param aty 上下文
     */
    public static void jumpToWeChat(Activity aty) {

        if (CommonUtils.checkApkExist(aty, "com.tencent.mm")) {
            try {
                // Builds an explicit launcher intent for the package's main activity. If that
                // activity cannot be started even though the package is present, the same
                // not-installed toast appears as when the package is absent.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                aty.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                String msg = "base_no_install_wx";
                msg = ResUtil.getStringValue(aty, msg);
                CommonUtils.centerToast(aty, msg);
            }
        } else {
            String msg = "base_no_install_wx";
            msg = ResUtil.getStringValue(aty, msg);
            CommonUtils.centerToast(aty, msg);
        }

    }

    public static void openBrowser(Activity activity, String url) {
        // Null or empty URLs are ignored. When no app can view the URI, the failure is only logged
        // and nothing is shown to the user.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.iT(TAG, "no app opens " + url + ": " + e);
            }
        }
    }

    /**
     * @param json json对象
     * @param map  输入的map
     * @return 转成了map
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> parseJson2Map(JSONObject json, HashMap<String, String> map) {

        // Copies every key of the JSON object into the caller's map, with values read through
        // optString. It also stores the values of a few short keys a second time under longer
        // alias names. The passed map is changed in place and returned, and entries with equal
        // keys are overwritten.
        Iterator<String> keys = json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key);
            map.put(key, value);
            switch (key) {
                case "aa":// 取出支付的费率
                    map.put("mRate", value);
                    break;
                case "ab":// 取出orderId
                    map.put("orderId", value);
                    break;
                case "ad":// 取出payCode
                    map.put("payCode", value);
                    break;
                case "af":// 取出prepayId
                    map.put("prepay_id", value);
                    break;
                case "ae":
                    // 取出支付URL
                    map.put("pay_url", value);
                    break;
                case "ag":// 取出预支付URL
                    map.put("prepay_url", value);
                    break;
            }
        }

        return map;
    }

    // 根据手机分辨率从px单位 转成 为dp单位
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same add-0.5 rounding. At density 2.75, 28 px gives 10.18 +
        // 0.5, truncated to 10 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * @return 根据 target sdk 版本 和sdk版本号，判断当前是否需要申请动态权限
     */
    public static boolean sdkVersionBiggerThanM(Activity activity) {
        // Runtime permissions apply only when the device runs API 23 or higher, as reported by
        // DeviceUtil.getAndroidVersion, and the app also targets 23 or higher; either side below
        // gives false.
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        //当前手机版本及以上
        return DeviceUtil.getAndroidVersion() >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M;
    }

    // 是否进行 app内 下载文件
    public static boolean showDownloadInApp(int type) {
        // Only 1 means download inside the app; any other value gives false.
        return type == 1;
    }

    /**
     * 纯文本的通用提示toast
     *
     * @param context  上下文变量
     * @param errorMsg 提示的内容
     */

    public static void showToast(Context context, String errorMsg) {
        // Behaves like centerToast: the black style is set each time before the text is shown.
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(errorMsg);
    }

    /**
     * 网络错误通提示用的Toast
     *
     * @param context 上下文变量
     */
    public static void showToastNetError(Context context) {
        String msg = "base_net_tips_text";
        msg = ResUtil.getStringValue(context, msg);
        CommonUtils.showToast(context, msg);
    }

    /**
     * 進行轉碼 urlencode
     *
     * @param txt
     * @return
     */
    public static String toUrlEncoded(String txt) {

        // Null or empty input gives "", and any exception during encoding also gives "".
        if (txt == null || "".equals(txt)) {
            return "";
        }

        try {
            // Produces form encoding in UTF-8, so spaces become "+" and reserved characters are
            // percent-escaped; "a b&c" gives "a+b%26c".
            return URLEncoder.encode(new String(txt.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
