/*
 * Checks two rules of the public facades: the app ID they give the game, and how listener
 * registration treats null and repeats.
 */
package com.wf.sdk;

import static org.junit.Assert.assertEquals;

import com.wf.sdk.base.factory.PluginFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The facades reach CnSdkImpl through SdkProxy. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void appIdForTheGameTakesTheSdkAppIdToCpOverride() {
        // The override value "7" replaces the configured app ID in both CnMixSdk and WFSDK.
        PluginFactory.getInstance().getSDKConfig(null).put("SDK_APPID_To_CP", "7");
        assertEquals(7, CnMixSdk.getInstance().getSdkAppId());
        assertEquals(7, WFSDK.getInstance().getSDKAppID());
    }

    @Test
    public void sdkListenerIgnoresNullAndSecondRegistration() {
        TestSupport.RecordingListener listener = new TestSupport.RecordingListener();
        WFSDK.getInstance().setSDKListener(null);
        WFSDK.getInstance().setSDKListener(listener);
        WFSDK.getInstance().setSDKListener(listener);
        // One result gives exactly one entry, so the null was ignored and the repeated listener
        // was kept only once.
        WFSDK.getInstance().onResult(5, "x");
        assertEquals(List.of("5 x"), listener.got);
    }
}
