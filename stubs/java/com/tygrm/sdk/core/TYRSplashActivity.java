// Stand-in for the channel SDK (com.tygrm.sdk): its privacy check. The stand-in shows no page
// and answers "agreed" at once.
package com.tygrm.sdk.core;

import android.app.Activity;

import com.tygrm.sdk.bean.YsxyBean;
import com.tygrm.sdk.cb.IYSXY;

public class TYRSplashActivity {

    public static void checkYSXY(Activity activity, IYSXY callback) {
        TYRSDK.getInstance().record("checkYSXY");
        YsxyBean bean = new YsxyBean();
        bean.setAgree(true);
        callback.onCall(true, bean);
    }
}
