package com.wf.sdk.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.wf.sdk.base.model.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFileUtilTest {

    @Test
    public void shippedDeveloperConfigReadsIntoSdkConfig() {
        SdkConfig config = new SdkConfig(ConfigFileUtil.getAssetPropConfig(
                RuntimeEnvironment.getApplication(), "wf_developer_config.properties"));
        assertEquals("http://127.0.0.1:18080", config.getString("OL_HOST"));
        assertEquals("http://127.0.0.1:18080", config.getEventUrl());
        assertEquals(0, config.isCpDebug());
        assertEquals(100, config.getGameId());
    }
}
