/*
 * Static helpers shared across the SDK: two independent one-second click throttles kept in static
 * timestamps, a shutdown routine that releases the SDK, finishes the current activity and ends the
 * process, and a reflective factory that builds an IApplicationListener from a class name.
 */
package com.wf.sdk.utils;

import android.os.Process;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IApplicationListener;

public class CnCommonUtil {

    /**
     * Each throttle keeps its own timestamp, so a click accepted by isDoubleClick does not affect
     * isDoubleLoginClick; both start at 0, so the first call passes.
     */
    private static long lastLoginTime, lastClickTime;
    private static final String TAG = CnCommonUtil.class.getSimpleName();

    /**
     * 防卡点击
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Example: last accepted click at 10000 ms, a call at 10600 gives 600 and returns true
        // without moving the timestamp, so rejected clicks never extend the window; a call at
        // 11000 gives 1000 and is accepted, as is a zero or negative difference.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 防登陆卡点击
     */
    public static boolean isDoubleLoginClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastLoginTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastLoginTime = currentTime;
        return false;
    }

    /**
     * 杀掉游戏
     */
    public static void killGame() {
        // The SDK is released first while the process is still alive; killProcess and System.exit
        // then end it.
        CnMixSdk.getInstance().release();
        if (CnSdkImpl.getInstance().getContext() != null) {
            CnSdkImpl.getInstance().getContext().finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Returns null for a null name, and also when the class is missing, cannot be instantiated or
     * its no-argument constructor is not accessible; those exceptions are only printed.
     */
    public static IApplicationListener newApplicationInstance(String className) {
        if (className == null) {
            return null;
        }
        IApplicationListener app = null;
        try {
            Class<?> cls = Class.forName(className);
            app = (IApplicationListener) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return app;
    }
}
