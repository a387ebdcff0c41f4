// Stand-in for the OAID library (com.bun.miitmdid): its application-level entry. This host has no
// OAID provider, so there is nothing to set up.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
