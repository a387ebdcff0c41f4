/*
 * Closes a stream quietly: null is ignored and an IOException is printed rather than thrown, while
 * runtime exceptions still propagate.
 */
package com.wf.sdk.base.utils.file;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
