/*
 * Tests the anti-addiction API against the local SdkServer. It covers heartbeats for a minor and
 * the tip dialog that ends the game, a heartbeat chain that stops once status 2 is set, and the
 * real-name dialog that checks its input before binding an ID card. player creates the server
 * account with the given identity status. Heartbeats are timed on the main looper, so the tests
 * advance its clock with idleFor and give the network thread real time with sleep before counting
 * requests.
 */
package com.wf.sdk.base.antiaddiction;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wf.sdk.TestSupport;
import com.wf.sdk.base.antiaddiction.dialog.AntiOneBtTipsDialog;
import com.wf.sdk.base.antiaddiction.interfaces.IVerifyCallback;
import com.wf.sdk.base.antiaddiction.model.AntiInitBean;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyBean;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyResult;
import com.wf.sdk.base.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionApiTest {

    private static final String HEARTBEAT = "/sdk/user/nppaHeartBeat";
    /**
     * JUnit creates a new instance for each test method, so each test gets a reset server, a new
     * activity and an empty call list.
     */
    private final SdkServer server = TestSupport.server();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void minorHeartbeatShowsServerTipAndKickOutExitsGame() throws Exception {
        // Replies carry 30000 and no tip; the test later advances the clock in 30-second steps to
        // reach each next heartbeat.
        server.setHeartbeat(30000, false, "", "");
        AntiInitBean minor = player(1);
        AntiAddictionApi.getInstance().initAnti(activity, minor, () -> calls.add("exit"));
        shadowOf(Looper.getMainLooper()).idle(); // 第一次心跳已发出，回复还没处理
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        // A second initAnti on a recreated activity while the first reply is pending: both send a
        // heartbeat (2 requests), but the count of 3 below shows only one chain goes on.
        AntiAddictionApi.getInstance().initAnti(recreated, minor, () -> calls.add("exit"));
        waitFor(() -> server.getRequests(HEARTBEAT).size() == 2);

        // From here on, replies carry a tip text and the action kick_out.
        server.setHeartbeat(30000, true, "今日游戏时间已用完", "kick_out");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // 下一次心跳的间隔
            return ShadowDialog.getLatestDialog() instanceof AntiOneBtTipsDialog;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // 提示开着时不再心跳
        Thread.sleep(300);
        assertEquals(3, server.getRequests(HEARTBEAT).size()); // 只有一条心跳链
        // The dialog's base context is the recreated activity, so the surviving chain belongs to
        // the latest initAnti call.
        assertEquals(recreated, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals("今日游戏时间已用完", ((TextView) dialogView("tv_anti_one_content")).getText().toString());
        click("bt_anti_one_confirm");
        // Confirming runs the exit callback exactly once, although two initAnti calls each passed
        // one.
        assertEquals(List.of("exit"), calls);
    }

    @Test
    public void adultGetsNoHeartbeatAndEndsAMinorsOne() throws Exception {
        AntiAddictionApi.getInstance().initAnti(activity, player(1), () -> calls.add("exit"));
        // Starts a status-1 heartbeat chain and waits for its first request.
        waitFor(() -> server.getRequests(HEARTBEAT).size() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle(); // 回复已排下一次心跳
        // A second initAnti with status 2 on the same activity must end the pending chain.
        AntiAddictionApi.getInstance().initAnti(activity, player(2), () -> calls.add("exit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Thread.sleep(500);
        // Five minutes of looper time plus real time for the network, yet the count stays 1: no
        // heartbeat followed the first.
        assertEquals(1, server.getRequests(HEARTBEAT).size());
    }

    @Test
    public void verifyRefusesEmptyNameThenContinuesOnServerAnswer() {
        // Status 0 before verifying; after the bind the server's account shows status 2.
        AntiInitBean user = player(0);
        AntiVerifyBean info = new AntiVerifyBean();
        info.userId = user.userId;
        info.token = user.token;
        info.content = "请完成实名认证";
        AntiAddictionApi.getInstance().showAntiVerifiedDialog(activity, info, new IVerifyCallback() {
            public void onCancelVerify() { calls.add("cancel"); }
            public void onContinue(AntiVerifyResult result) { calls.add("continue"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id("et_anti_verify_id"))).setText("110101199003071233");
        click("bt_anti_verify_confirm");
        // ID filled but name empty: confirm shows one toast and sends nothing to bindIdCard.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(server.getRequests("/sdk/user/bindIdCard").isEmpty());

        ((TextView) dialog.findViewById(id("et_anti_verify_name"))).setText("张三");
        click("bt_anti_verify_confirm");
        // With a name the bind request goes out; "continue" is recorded only once the server's
        // answer is handled.
        waitFor(() -> calls.contains("continue"));
        assertFalse(dialog.isShowing());
        assertEquals("张三", server.getAccount(user.userId).name);
        assertEquals(2, server.getAccount(user.userId).identityStatus);
    }

    private AntiInitBean player(int identityStatus) {
        AntiInitBean bean = new AntiInitBean();
        bean.userId = server.addTestAccount("player", "pw", identityStatus, 0).userId;
        // The chained assignment gives the server account and the bean the same token.
        bean.token = server.getAccount(bean.userId).token = "t-anti";
        bean.identityStatus = identityStatus;
        return bean;
    }

    private int id(String name) {
        return ResUtil.getViewId(activity, name);
    }

    private View dialogView(String id) {
        return ShadowDialog.getLatestDialog().findViewById(id(id));
    }

    private void click(String id) {
        // Clicks without idling the looper; callers wait themselves where the click posts work.
        dialogView(id).performClick();
    }
}
