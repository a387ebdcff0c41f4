/*
 * Thin wrappers over android.util.Log that print only while DEBUG is true. DEBUG is set once, when
 * the class loads, from FileUtils.isFileExistInSdCard("abc"), and it can be reassigned later
 * because the field is public and not final.
 */
package com.wf.sdk.utils;

import android.util.Log;

import com.wf.sdk.base.utils.file.FileUtils;

public class WFLogUtil {
    public static boolean DEBUG = FileUtils.isFileExistInSdCard("abc");

    public WFLogUtil() {
    }

    //打印五种log
    public static void v(String Tag, String content) {
        if (DEBUG) {
            Log.v(Tag, content);
        }
    }

    public static void w(String Tag, String content) {
        if (DEBUG) {
            Log.w(Tag, content);
        }
    }

    public static void e(String Tag, String content) {
        if (DEBUG) {
            Log.e(Tag, content);
        }
    }

    public static void i(String Tag, String content) {
        if (DEBUG) {
            Log.i(Tag, content);
        }
    }

    public static void d(String Tag, String content) {
        if (DEBUG) {
            Log.d(Tag, content);
        }
    }

    /**
     * Unlike the others, logs at info level under the fixed tag "test", joining Tag and content
     * with a "===============" separator; content may be any object and is turned into text by
     * string concatenation.
     */
    public static void iT(String Tag, Object content) {
        if (DEBUG) {
            Log.i("test", Tag + "===============" + content);
        }
    }
}
