/*
 * Requests the device OAID (an advertising identifier) through the MdidSdk library and reports one
 * result string per request to an AppIdsUpdater. getDeviceIds resets the callback guard, bumps the
 * request counter and calls MdidSdkHelper.InitSdk with this object as listener. A return code
 * other than the asynchronous one reports OAID_NONSUPPORT at once. Otherwise the answer comes
 * through OnSupport, with a main-thread timeout as fallback. onFinish is the single exit point,
 * and hasCallBack lets only the first result of a request reach the listener.
 */
package com.wf.miitmdid.core.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private static final String TAG = MiitHelper.class.getSimpleName();

    /**
     * These sentinel strings are delivered through onIdsValid in place of a real OAID, so the
     * listener must compare against them before treating the value as an identifier.
     */
    public static final String OAID_EMPTY = "oaid_empty";
    public static final String OAID_TIME_OUT = "oaid_time_out";
    public static final String OAID_NONSUPPORT = "oaid_nonsupport";
    public final int TIME_OUT_MS = 4000;

    private AppIdsUpdater listener;
    /**
     * getDeviceIds sets this to false and the first onFinish sets it to true. A later result for
     * the same request, such as OnSupport arriving after the timeout, is then dropped.
     */
    private boolean hasCallBack;
    // 每次请求加一，只有本次请求的超时才生效
    private int request;

    public MiitHelper(AppIdsUpdater updater) {
        this.listener = updater;
    }

    private int callFromReflect(Context context){
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int directCall(Context context){
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier and an explicit isSupport of false are both reported as OAID_NONSUPPORT,
        // and the method returns before the supplier is touched.
        if (supplier == null||!isSupport) {
            Log.i(TAG, "不支持获取oaId " + OAID_NONSUPPORT + ":");
            onFinish(OAID_NONSUPPORT);
            return;
        }

        String oaid = supplier.getOAID();
        supplier.getVAID();
        supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");

        String idText = builder.toString();
        Log.i(TAG, "获取oaId text:" + idText);

        // TextUtils.isEmpty treats null and "" alike, so either one is reported as OAID_EMPTY
        // rather than passed through.
        if (!TextUtils.isEmpty(oaid) ) {
            Log.i(TAG, "oaid获取成功:" + oaid);
            onFinish(oaid);
        } else {
            Log.i(TAG, "oaid获取到的值为空 " + OAID_EMPTY + ":" + oaid);
            onFinish(OAID_EMPTY);
        }
    }

    private void onFinish(String oaid) {
        if (!hasCallBack) {
            hasCallBack = true;
            if (listener != null) {
                listener.onIdsValid(oaid);
            }
        }
    }

    public void getDeviceIds(final Context context) {
        hasCallBack = false;
        // The timeout captures this number. For example, the first call sees current 1; a second
        // call within 4000 ms makes request 2, so the first call's timeout finds 1 != 2 and does
        // nothing.
        final int current = ++request;
        Log.i(TAG, "meg:init oaid   JLibrary.InitEntry");
        int code = callFromReflect(context);
        Log.i(TAG, "获取oaid返回 code:" + code);
        // 1008614：结果通过回调异步返回，此时等待回调并设置超时
        if(code != 1008614){
            Log.i(TAG, " oaid获取失败 " + OAID_NONSUPPORT + ":");
            onFinish(OAID_NONSUPPORT);
        }else {
            // Runs on the main thread. If OnSupport has not reported within TIME_OUT_MS,
            // OAID_TIME_OUT is sent instead.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasCallBack && current == request) {
                        Log.i(TAG, " oaid获取超时 " + OAID_TIME_OUT + ":");
                        onFinish(OAID_TIME_OUT);
                    }
                }
            }, TIME_OUT_MS);
        }
    }

    /**
     * Every outcome in the code shown, including the three sentinels, arrives through onIdsValid.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String ids);

        void onIdsFail();
    }

}
