/*
 * Checks that, on a wifi connection, DownLoadManager shows DownLoadDialog at once and saves the
 * APK from the stub server into yxsdk under the app's external files dir. It then starts an
 * install intent with the APK type, whose data comes through the app's file provider. Robolectric
 * shadows supply the active network and the free space.
 */
package com.wf.sdk.utils;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wf.sdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.wlf.filedownloader.widget.DownLoadDialog;

import java.io.File;

import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    @Test
    public void wifiDownloadShowsDialogAndStartsInstaller() {
        TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The download is checked on a connected wifi network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20); // 安装需要的空闲空间

        DownLoadManager.getInstance().startDownLoad(activity, SdkServer.HOST + "/files/full-game.apk");
        // The dialog is shown synchronously, before any of the download has run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        // The install activity is started only once the download is done, so the test waits for
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.wf.sdk.fileproviderFD", install.getData().getAuthority());
        // 32 * 1024 = 32768 bytes: the whole file was written under yxsdk with its name from the
        // URL.
        assertEquals(32 * 1024, new File(activity.getExternalFilesDir(null), "yxsdk/full-game.apk").length());
    }
}
