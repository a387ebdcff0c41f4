/*
 * Checks for a named file in the root of shared external storage and treats any failure as absent.
 */
package com.wf.sdk.base.utils.file;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * SD卡根目录下是否有该文件；在静态初始化中调用，任何异常都返回false
     */
    public static boolean isFileExistInSdCard(String name) {
        try {
            // Catching Throwable also covers Errors, so nothing thrown here can surface as
            // ExceptionInInitializerError in the caller.
            return new File(Environment.getExternalStorageDirectory(), name).exists();
        } catch (Throwable e) {
            return false;
        }
    }
}
