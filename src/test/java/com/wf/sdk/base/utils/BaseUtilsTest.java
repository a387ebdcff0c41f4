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
import com.wf.sdk.base.model.RequestClient;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;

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
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void idCardCheckAcceptsValidNumberAndTellsWhyOthersFail() {
        assertTrue(CommonUtils.checkIdCard(app, "张三", "440304198806120037"));
        assertNull(lastToast());

        assertFalse(CommonUtils.checkIdCard(app, "张三", "440304198806120038"));
        assertEquals(app.getString(R.string.base_id_input_tips), lastToast());

        assertFalse(CommonUtils.checkIdCard(app, "张三", ""));
        assertEquals(app.getString(R.string.base_input_id_card_empty_tip), lastToast());

        // 校验码正确，但1999年没有2月29日
        assertFalse(CommonUtils.checkIdCard("440304199902290030"));
        assertTrue(CommonUtils.checkIdCard("320102200002294516"));
    }

    @Test
    public void firstStartTimeIsKeptWhenTheAppAttachesAgain() {
        String first = new RequestClient(app).firstStartupTime;
        long before = System.currentTimeMillis();
        assertTrue(Long.parseLong(first) > 0 && Long.parseLong(first) <= before);

        CnSdkImpl.getInstance().onAppAttachBaseContext(app, app);

        assertEquals(first, new RequestClient(app).firstStartupTime);
        assertTrue(SpUtil.getCurrentStartTime(app) >= before);
    }

    @Test
    public void saveUserIdKeepsTheIdAndRefusesAnEmptyOne() {
        BaseLibManager manager = BaseLibManager.getInstance();
        assertTrue(manager.saveUserId(app, "u1001"));
        assertEquals("u1001", SpUtil.getUserId(app));
        assertEquals("u1001", manager.getUserId(app));

        assertFalse(manager.saveUserId(app, ""));
        assertEquals("u1001", SpUtil.getUserId(app));
    }

    @Test
    public void loadingDialogShowsItsLayoutAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressLoadingDialog dialog = new ProgressLoadingDialog(activity);
        dialog.setTvLoadContent("正在登录");
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("正在登录", ((TextView) dialog.findViewById(R.id.tv_load_dialog)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
