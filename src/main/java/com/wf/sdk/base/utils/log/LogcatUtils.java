/*
 * Appends LogcatInfo text to one file per local day, keeping one open writer across calls and
 * reopening it when the date changes. openLog exposes the shared debug switch that callers check
 * before saving. All state is static and saveLogToFile is synchronized on the class, so the
 * writer, the day and the failure flag change together.
 */
package com.wf.sdk.base.utils.log;

import android.content.Context;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.CloseUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatUtils {

    /**
     * Open writer for the file named by sDay; null before the first write and after a failure.
     */
    private static Writer sWriter;
    private static String sDay;
    /**
     * Once set it is never cleared in this class, so writing to the file stays off until the
     * process restarts.
     */
    private static boolean sFailed;

    /**
     * 与SDK日志同一开关（WFLogUtil.DEBUG：SD卡上有abc文件），默认关闭
     */
    public static boolean openLog() {
        return LogUtil.DEBUG;
    }

    /**
     * 追加一行到 Logcat/yyyyMMdd.txt。写失败只抛一次异常，之后不再写，
     * 以免异常堆栈又进入logcat被循环抓取
     */
    public static synchronized void saveLogToFile(Context context, LogcatInfo info) throws IOException {
        if (sFailed) {
            return;
        }
        try {
            // If this key differs from sDay, the day has rolled over: the old file is closed and
            // the new day's file is opened in append mode.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            if (sWriter == null || !day.equals(sDay)) {
                CloseUtils.close(sWriter);
                sWriter = null;
                File dir = LogcatConfig.getLogDir(context);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("can not create " + dir);
                }
                sWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(dir, day + ".txt"), true), StandardCharsets.UTF_8));
                sDay = day;
            }
            sWriter.write(info.toString());
            sWriter.write('\n');
            // Flushed after every line, so a crash loses at most the line being written.
            sWriter.flush();
        } catch (IOException e) {
            sFailed = true;
            CloseUtils.close(sWriter);
            sWriter = null;
            throw e;
        }
    }
}
