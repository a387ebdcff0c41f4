/*
 * Checks what the application class does when Robolectric creates it from the manifest. CnSdkImpl
 * keeps the application and the loaded config, start times are stored, the channel gets attach and
 * create, and AppCrash becomes the default exception handler. The second test attaches again to
 * show that a stored first start time survives.
 */
package com.wf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tygrm.sdk.core.TYRSDK;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.plug.AppCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The app as the manifest creates it: CnApplication's attach and create. */
@RunWith(RobolectricTestRunner.class)
public class CnApplicationTest {

    @Test
    public void attachAndCreateLoadConfigSaveStartTimesAndStartTheChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application named in the manifest, so attach and create have
        // already run.
        assertTrue(app instanceof CnApplication);
        CnSdkImpl sdk = CnSdkImpl.getInstance();
        assertSame(app, sdk.getApplication());
        assertEquals(100, sdk.getSdkAppId());
        assertEquals(1, sdk.getCurrChannel());
        assertTrue(PluginFactory.getInstance().isSupportPlugin(1));
        assertTrue(PluginFactory.getInstance().isSupportPlugin(2));
        // On a first run nothing is stored yet, so the first and current start times are the same
        // value.
        long first = SpUtil.getFirstStartTime(app);
        assertTrue(first > 0);
        assertEquals(first, SpUtil.getCurrentStartTime(app));
        // TianYuYouOlApplication from the meta-data, forwarded to the channel SDK
        assertEquals(Arrays.asList("onAppAttachBaseContext", "onAppCreate"), TYRSDK.getInstance().getCalls());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppCrash);
    }

    @Test
    public void aLaterAttachKeepsTheFirstStartTimeAndTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // With 1000 already saved as the first start time, attaching again keeps it, stores a
        // later current time, and forwards one attach call.
        SpUtil.setFirstStartTime(app, 1000L);
        TYRSDK.getInstance().reset();
        CnSdkImpl.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        assertEquals(1000L, SpUtil.getFirstStartTime(app));
        assertTrue(SpUtil.getCurrentStartTime(app) > 1000L);
        assertEquals(Collections.singletonList("onAppAttachBaseContext"), TYRSDK.getInstance().getCalls());
    }
}
