/*
 * Chooses and caches the log directory: the app's external Logcat files folder, or else a Logcat
 * folder in internal storage. getLogDir initializes on first use, and a later init call recomputes
 * the choice.
 */
package com.wf.sdk.base.utils.log;

import android.content.Context;

import java.io.File;

/**
 * 日志文件目录：应用外部存储的 files/Logcat，不可用时用内部存储
 */
public class LogcatConfig {

    private static File sLogDir;

    public static synchronized void init(Context context) {
        File dir = context.getExternalFilesDir("Logcat");
        sLogDir = dir != null ? dir : new File(context.getFilesDir(), "Logcat");
    }

    static synchronized File getLogDir(Context context) {
        if (sLogDir == null) {
            init(context);
        }
        return sLogDir;
    }
}
