/*
 * Passes the Application straight to JLibrary.InitEntry, with no checks or error handling of its
 * own.
 */
package com.wf.miitmdid.core.a;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;

/**
 * 进程启动时初始化OAID库；OAID本身由MiitHelper获取
 */
public class OaidUtil {

    public static void initApplication(Application application) {
        JLibrary.InitEntry(application);
    }
}
