/*
 * Covers the forced-update flow: an update reported by the init reply, one raised when login
 * begins, an update whose link no app can open, and the channel dialog's callback. Each flow test
 * sets the update on the server, runs the game's init through TestSupport, waits for
 * UpdateAppDialog and clicks download. onDestroy runs after every test because WFSDK is a
 * singleton the tests share.
 */
package com.wf.sdk.base.update;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wf.sdk.TestSupport;
import com.wf.sdk.WFSDK;
import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.update.dialog.ChannelUpdateAppDialog;
import com.wf.sdk.base.update.dialog.UpdateAppDialog;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.plug.WFUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    /**
     * Field initialisers run per test instance, so each test gets a fresh listener, a reset server
     * and a new activity.
     */
    private final TestSupport.RecordingListener game = new TestSupport.RecordingListener();
    private final SdkServer server = TestSupport.server();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void endGame() {
        WFSDK.getInstance().onDestroy();
    }

    @Test
    public void updateAtInitDownloadsInAppAndStartsInstaller() {
        server.setForceUpdate(1, SdkServer.HOST + "/files/init.apk", 1);
        TestSupport.init(activity, game);
        Dialog dialog = waitForDialog(UpdateAppDialog.class);
        // 1 << 20 is 1,048,576 for the total, free and available block counts of the external
        // files directory.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20); // 安装所需空间
        view(dialog, "bt_update_download").performClick();

        // Waits until an activity start is queued; peek leaves it in place for
        // getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/init.apk"));
        // After the download the bar's max is 32 * 1024 = 32768, and the percent label stops at
        // 99%, not 100%.
        assertEquals(32 * 1024, ((ProgressBar) view(dialog, "pb_download")).getMax());
        assertEquals("99%", ((TextView) view(dialog, "tv_download_percent")).getText().toString());
        assertTrue(game.got.isEmpty()); // 强更时初始化不继续
    }

    @Test
    public void updateOnEnteringGameHoldsLoginAndOpensTapTap() {
        server.setForceUpdate(2, SdkServer.HOST + "/files/enter.apk", 1);
        TestSupport.init(activity, game);
        // With update type 2, init still completes; the dialog only appears once login starts.
        waitFor(() -> game.got.contains("init"));
        // The tapAppId set here is what the expected link's app_id carries.
        BaseLibManager.getInstance().getSdkConfig().put("tapAppId", "778899");
        WFUser.getInstance().login();
        view(waitForDialog(UpdateAppDialog.class), "bt_update_download").performClick();

        // The click starts the store intent at once, with no waiting on the looper.
        Intent tap = shadowOf(activity).getNextStartedActivity();
        assertEquals("taptap://taptap.cn/app?app_id=778899&source=outer|update", tap.getDataString());
        assertEquals("com.taptap", tap.getPackage());
        // login stays null: the update holds the login back.
        assertNull(game.login);
    }

    @Test
    public void browserUpdateWithNoAppForTheLinkKeepsTheDialog() {
        server.setForceUpdate(1, SdkServer.HOST + "/files/init.apk", 2);
        TestSupport.init(activity, game);
        Dialog dialog = waitForDialog(UpdateAppDialog.class);
        // checkActivities(true) makes startActivity throw when no activity matches, so the click
        // cannot open the link.
        shadowOf(activity.getApplication()).checkActivities(true); // 没有能打开链接的应用
        view(dialog, "bt_update_download").performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void channelUpdateButtonCallsBack() {
        ChannelUpdateAppDialog dialog = new ChannelUpdateAppDialog(activity);
        // Built directly, without init: the download button runs the callback, recorded as "store"
        // and nothing else.
        dialog.setCallback(() -> game.got.add("store"));
        dialog.show();
        view(dialog, "bt_update_download").performClick();
        assertEquals(List.of("store"), game.got);
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        // Both type and isShowing must hold, so an earlier dialog such as the terms one does not
        // end the wait.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getViewId(activity, id));
    }
}
