/*
 * Start-up helpers for the SDK host: MultiDex install on old Android, suppressing the hidden-API
 * warning on newer versions, and OAID retrieval. The OAID is cached through SpUtil; once any value
 * is stored, including the "unknow" marker written on failure, later initOaid calls skip the
 * lookup and answer at once, and getOaidToServer turns that marker into an empty string. Callbacks
 * reach the caller on the main thread through callbackOaid.
 */
package com.wf.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.wf.miitmdid.core.a.MiitHelper;
import com.wf.miitmdid.core.a.OaidUtil;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.thread.ThreadManager;
import com.wf.sdk.base.utils.DeviceUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ICommonResultCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InitUtil {
    private static final String TAG = InitUtil.class.getSimpleName();
    public static final String UNKNOWN_OAID = "unknow";

    /**
     * Both the cached and the fresh-lookup paths finish here, so the caller's callback runs on the
     * main thread even when the OAID result arrives on another thread.
     */
    private static void callbackOaid(final ICommonResultCallBack oaidCallBack) {
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                oaidCallBack.onResult();
            }
        });
    }

    public static boolean checkOaidInit(Context context) {
        // Any non-empty stored value counts, so the failure marker also makes this true and no
        // further lookup is made.
        return !TextUtils.isEmpty(SpUtil.getOaid(context));
    }

    public static void dealAndroid28Warning() {
        // Runs only from API 28 on, the versions above Android 8.1 (O_MR1).
        if (DeviceUtil.getAndroidVersion() > Build.VERSION_CODES.O_MR1) {
            try {
                // 反射 Activity Thread 类
                Class activityThreadClass =
                        Class.forName("android.app.ActivityThread");
                // 获取 activityThread 的方法
                Method currentActivityThread =
                        activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                // Setting this field to true on the current ActivityThread marks the warning as
                // already shown; any reflection failure, such as a missing field, is only printed.
                Field mHiddenApiWarningShown =
                        activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                // 通过反射，将 mHiddenApiWarningShown 的值设为 true
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getOaidToServer(Context context) {
        String oaid = SpUtil.getOaid(context);
        // Example: a stored "unknow" gives "", a real OAID is returned as it is, and with nothing
        // stored whatever SpUtil returns is passed through.
        if (UNKNOWN_OAID.equals(oaid)) {
            return "";
        }
        return oaid;
    }

    public static void initMultiDex(Application application) {
        // API 21 and lower need MultiDex installed manually to load secondary dex files; newer
        // versions skip this.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 低版本系统(API 21及以下)手动安装MultiDex
                MultiDex.install(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initOaid(Application application) {
        // The lookup runs only when PluginFactory reports support for plugin 1 and no OAID is
        // cached yet; exceptions from OaidUtil are printed and otherwise ignored.
        if (PluginFactory.getInstance().isSupportPlugin(1)) {
            if (!checkOaidInit(application)) {
                LogUtil.iT(TAG, "oaid InitEntry");
                try {
                    OaidUtil.initApplication(application);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void initOaid(final Context context, final ICommonResultCallBack oaidCallBack) {
        if (!checkOaidInit(context)) {
            // On a cache miss the lookup runs on the highest-priority worker thread; MiitHelper
            // reports back asynchronously, and both outcomes store a value before calling back.
            ThreadManager.getMaxPriority().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "oaId InitEntry");
                    //非阻塞式调用，需要等到返回后，才能获取真正的OAID
                    MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void onIdsValid(String oaid) {
                            LogUtil.iT(TAG, "oaId:" + oaid);
                            setOaid(oaid, context);
                            callbackOaid(oaidCallBack);
                        }

                        @Override
                        public void onIdsFail() {
                            LogUtil.iT(TAG, "OnIdsFail");
                            setOaid(UNKNOWN_OAID, context);
                            callbackOaid(oaidCallBack);
                        }
                    });

                    miitHelper.getDeviceIds(context);
                }
            });
        } else {
            // On a cache hit no lookup happens; the callback is still posted to the main thread
            // rather than run inline.
            LogUtil.iT(TAG, "oaId:" + getOaidToServer(context));
            callbackOaid(oaidCallBack);
        }
    }

    public static void setOaid(String oaid, Context context) {
        SpUtil.setOaid(context, oaid);
    }
}
