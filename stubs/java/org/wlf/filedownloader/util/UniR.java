// Stand-in for the file-downloader library (org.wlf.filedownloader): resource ids by name.
package org.wlf.filedownloader.util;

import android.content.Context;

public class UniR {

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
