/*
 * Checks that LogcatApi writes captured lines into the Logcat folder under external files only
 * when capture is on. init does nothing while capture is off; setting WFLogUtil.DEBUG lets the
 * next init start capture, and one line fed to onReceiveLog lands in a single file.
 */
package com.wf.sdk.base.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wf.sdk.utils.WFLogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogcatApiTest {

    private static final String LINE = "06-01 10:00:00.123  4321  4330 I GameLoop: frame 100 done";

    @Test
    public void logLineIsWrittenOnlyWhenCaptureIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("Logcat");
        // 默认关闭：应用启动时（LogcatProvider、BaseLibManager）没有开始抓取
        assertFalse(LogcatUtils.openLog());
        LogcatApi.getInstance().init(app);
        assertFalse(LogcatApi.getInstance().getInit());
        // The directory is empty, so nothing was written before capture started.
        assertEquals(0, dir.list().length);

        // Turning on WFLogUtil.DEBUG is what lets the next init succeed.
        WFLogUtil.DEBUG = true;
        LogcatApi.getInstance().init(app);
        assertTrue(LogcatApi.getInstance().getInit());
        // 此主机没有logcat，由测试把读到的一行交给LogcatApi
        LogcatApi.getInstance().onReceiveLog(LogcatInfo.create(LINE, false));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The line must appear unchanged in the file, among any other lines written with it.
        assertTrue(Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8).contains(LINE));
    }
}
