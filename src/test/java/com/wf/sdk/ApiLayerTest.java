package com.wf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.itfaces.IPluginAdvertisement;
import com.wf.sdk.itfaces.WFISDKListener;
import com.wf.sdk.obj.WFInitResult;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.proxy.SdkProxy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the facades reach CnSdkImpl through SdkProxy; plug-ins come from PluginFactory. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void mixSdkQueriesGiveConfiguredValuesThroughProxy() {
        assertEquals(1, CnMixSdk.getInstance().getCurrChannel());
        assertEquals(100, CnMixSdk.getInstance().getSdkAppId());
        assertEquals(101, WFSDK.getInstance().getSubSDKAppId());
        PluginFactory.getInstance().getSDKConfig(null).put("SDK_APPID_To_CP", "7");
        assertEquals(7, CnMixSdk.getInstance().getSdkAppId());
        assertEquals(7, WFSDK.getInstance().getSDKAppID());
    }

    @Test
    public void factoryMakesConfiguredPluginsAndNullForUnconfiguredType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PluginFactory.getInstance().initPlugin(activity, 1) instanceof TianYuYouOlUser);
        // 广告插件只有无参构造方法
        assertTrue(PluginFactory.getInstance().initPlugin(activity, 6) instanceof IPluginAdvertisement);
        assertNull(PluginFactory.getInstance().initPlugin(activity, 4));
    }

    @Test
    public void sdkListenerIgnoresNullAndSecondRegistration() {
        final List<String> got = new ArrayList<String>();
        WFISDKListener listener = new WFISDKListener() {
            public void onInitResult(WFInitResult initResult) {
            }

            public void onLoginResult(WFLoginResult loginResult) {
            }

            public void onLogout() {
            }

            public void onPayResult(WFPayResult payResult) {
            }

            public void onResult(int code, String msg) {
                got.add(code + msg);
            }
        };
        WFSDK.getInstance().setSDKListener(null);
        WFSDK.getInstance().setSDKListener(listener);
        WFSDK.getInstance().setSDKListener(listener);
        WFSDK.getInstance().onResult(5, "x");
        assertEquals(1, got.size());
    }

    @Test
    public void proxyRethrowsTargetsOwnException() {
        final IllegalStateException thrown = new IllegalStateException("target");
        Runnable target = new Runnable() {
            public void run() {
                throw thrown;
            }
        };
        Runnable proxy = (Runnable) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Runnable.class}, new SdkProxy(target));
        try {
            proxy.run();
            fail();
        } catch (IllegalStateException e) {
            assertSame(thrown, e);
        }
    }
}
