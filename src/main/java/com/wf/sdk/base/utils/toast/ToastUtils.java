/*
 * Shows short text as a toast from any thread, posting to the main looper when called from another
 * thread. The toast is either the platform default or uses a view built by an optional
 * BlackToastStyle. init must supply the Application before show has any effect; setStyle may be
 * called at any time and applies from the next toast shown.
 */
package com.wf.sdk.base.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.wf.sdk.base.utils.toast.style.BlackToastStyle;

/**
 * 在主线程显示Toast；init之前调用show不做任何事
 */
public class ToastUtils {

    private static Application sApplication;
    private static BlackToastStyle sStyle;
    /**
     * Bound to the main looper when the class loads, so posted work always runs on the main
     * thread, whichever thread uses this class first.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setStyle(BlackToastStyle style) {
        sStyle = style;
    }

    public static void show(final CharSequence text) {
        // Null or empty text is ignored.
        if (sApplication == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        // More than 20 characters gets the long duration: a 21-character message gets LENGTH_LONG,
        // a 20-character one LENGTH_SHORT.
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // Read once into a local, so a concurrent setStyle cannot change it between the null check
        // and its use.
        BlackToastStyle style = sStyle;
        Toast toast;
        if (style == null) {
            toast = Toast.makeText(sApplication, text, duration);
        } else {
            TextView view = style.createView(sApplication);
            view.setText(text);
            toast = new Toast(sApplication);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(style.getGravity(), 0, 0);
        }
        toast.show();
    }
}
