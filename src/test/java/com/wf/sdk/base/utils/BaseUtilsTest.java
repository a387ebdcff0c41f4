/*
 * Checks base utilities as the SDK uses them: ID card validation and its toasts, storing a user
 * id, and the loading dialog. lastToast runs the main looper first, then reads the text from the
 * toast's own view.
 */
package com.wf.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.wf.sdk.R;
import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.dialog.ProgressLoadingDialog;
import com.wf.sdk.base.utils.file.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The base utilities as the SDK's own code uses them; the app is CnApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The text of the last toast (CommonUtils shows it in its own view), or null. */
    private static String lastToast() {
        // Toasts are posted, so idling first keeps an older or missing toast from being read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on CommonUtils giving its toast a TextView as the view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void idCardCheckAcceptsValidNumberAndTellsWhyOthersFail() {
        assertTrue(CommonUtils.checkIdCard(app, "张三", "440304198806120037"));
        assertNull(lastToast());

        // This number differs from the accepted one only in the last character, so it fails and
        // the invalid-number tip is shown.
        assertFalse(CommonUtils.checkIdCard(app, "张三", "440304198806120038"));
        assertEquals(app.getString(R.string.base_id_input_tips), lastToast());

        // An empty number gets its own empty-input tip rather than the invalid-number one.
        assertFalse(CommonUtils.checkIdCard(app, "张三", ""));
        assertEquals(app.getString(R.string.base_input_id_card_empty_tip), lastToast());

        // 校验码正确，但1999年没有2月29日
        assertFalse(CommonUtils.checkIdCard("440304199902290030"));
        assertTrue(CommonUtils.checkIdCard("320102200002294516"));
    }

    @Test
    public void saveUserIdRefusesAnEmptyOne() {
        BaseLibManager manager = BaseLibManager.getInstance();
        assertTrue(manager.saveUserId(app, "u1001"));
        // The empty id returns false and leaves the stored u1001 in place.
        assertFalse(manager.saveUserId(app, ""));
        assertEquals("u1001", SpUtil.getUserId(app));
    }

    @Test
    public void loadingDialogShowsAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressLoadingDialog dialog = new ProgressLoadingDialog(activity);
        dialog.show();

        assertTrue(dialog.isShowing());
        // Not cancelable, so the back key cannot close it.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
