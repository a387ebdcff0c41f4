// Stand-in for the OAID library (com.bun.miitmdid): its application-level entry, which the
// stand-in only records.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static volatile boolean entered;

    public static void InitEntry(Context context) {
        entered = true;
    }

    /** Test hook: whether InitEntry has run in this process. */
    public static boolean isInitEntered() {
        return entered;
    }
}
