/*
 * Runs init, terms, permission, login, logout, account switch, role events, exit, lifecycle and
 * queries end to end under Robolectric. A local SdkServer answers the /sdk/ requests, and TYRSDK
 * records what reaches the channel. Each test starts the server and an Activity, registers a
 * RecordingListener whose got list collects every SDK callback as text, drives the SDK, and then
 * uses waitFor on that list or on dialogs. After each test all SDK static state is wiped, so the
 * tests do not depend on their order.
 */
package com.wf.sdk;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;
import com.wf.miitmdid.core.a.MiitHelper;
import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.itfaces.WFExitIAPListener;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.plug.AppUser;
import com.wf.sdk.plug.WFUser;
import com.wf.sdk.testing.TeLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import stub.server.SdkServer;

/** The account calls run as a game runs them, through the facades, the plug-ins and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared by all callbacks; got keeps them in arrival order, for example "init" and then "login
     * <uid> <token> 1 100".
     */
    private final TestSupport.RecordingListener listener = new TestSupport.RecordingListener();
    private final List<String> got = listener.got;
    private SdkServer server;
    private Activity game;

    /** The SDK keeps its state in singletons: the next test starts without them, as a new process would. */
    @After
    public void forgetSingletons() throws Exception {
        // Read by name because the field is private; the null check covers tests that never set
        // it.
        Handler loop = ReflectionHelpers.getStaticField(AnalyticsDataApi.class, "sUploadHandler");
        if (loop != null) {
            // Must happen before the loop below nulls this Handler field, or the running loop
            // could no longer be reached.
            loop.getLooper().quit(); // the event upload loop
        }
        // Class names are relative to com.wf.sdk; a class missing from this list keeps its state
        // across tests.
        for (String name : ("internal.CnSdkImpl CnMixSdk WFSDK TianYuYouOlSdk plug.WFUser plug.AppUser plug.AppEvents plug.AppPay "
                + "plug.AppNetDetect base.thread.protect.AppProtect base.factory.PluginFactory base.BaseLibManager "
                + "base.term.UserAgreementManager base.init.InitManager base.update.UpdateApi utils.H5InitUtil utils.CnCommonUtil "
                + "base.analytics.AnalyticsDataApi base.analytics.database.DbHelper base.analytics.database.DbEventDaoDbImpl").split(" ")) {
            for (Field f : Class.forName("com.wf.sdk." + name).getDeclaredFields()) {
                // A field counts as a reference to clear if its type is in com.wf.sdk or is a
                // Handler, such as a singleton instance field.
                boolean ref = f.getType().getName().startsWith("com.wf.sdk.") || f.getType() == Handler.class;
                // Only static, non-final fields are reset. Of the plain values only long fields
                // are touched, going back to 0, while ints, booleans and Strings keep their
                // values.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && (ref || f.getType() == long.class)) {
                    f.setAccessible(true);
                    f.set(null, ref ? null : (Object) 0L);
                }
            }
        }
        // Clears the calls TYRSDK recorded, since it is not in the list above.
        TYRSDK.getInstance().reset();
    }

    /**
     * Must run before any SDK call in a test: it starts the server, creates the Activity and
     * registers the listener, so no callback is lost.
     */
    private void start() {
        server = TestSupport.server();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WFSDK.getInstance().setSDKListener(listener);
    }

    /** The game inits and the player agrees to the terms. */
    private void initGame() {
        start();
        TestSupport.init(game, listener);
        // Blocks until the init callback arrives; the callers then rely on got.get(0) being
        // "init".
        waitFor(() -> got.contains("init"));
    }

    private void login() {
        TestSupport.login(listener, null);
    }

    /**
     * Waits until the newest dialog is showing and contains the given view, so it never returns a
     * dialog that was just closed or one of another kind.
     */
    private Dialog waitForDialog(String view) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResUtil.getViewId(game, view)) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog dialog, String view) {
        dialog.findViewById(ResUtil.getViewId(game, view)).performClick();
    }

    /**
     * Compares against the string resource looked up by name, so the check follows the resource
     * text and not a literal.
     */
    private void assertText(String resName, Dialog dialog, String view) {
        TextView text = dialog.findViewById(ResUtil.getViewId(game, view));
        assertEquals(ResUtil.getStringValue(game, resName), text.getText().toString());
    }

    private static WFUserRoleInfo role(String id) {
        WFUserRoleInfo role = new WFUserRoleInfo();
        role.setRoleID(id);
        role.setRoleName("剑客" + id);
        return role;
    }

    /**
     * Copies the events the server received and keeps only those whose type field equals type, for
     * example events(248).
     */
    private List<JsonObject> events(int type) {
        List<JsonObject> list = new ArrayList<>(server.getEvents());
        list.removeIf(e -> e.get("type").getAsInt() != type);
        return list;
    }

    /**
     * Paths of every request under /sdk/, in arrival order, used to prove which server calls
     * happened.
     */
    private List<String> sdkCalls() {
        List<String> list = new ArrayList<>();
        server.getRequests("/sdk/").forEach(r -> list.add(r.path));
        return list;
    }

    @Test
    public void initRunsTheChainOnceTheTermsAreAgreedAndOffersRetryOrExitWithoutServer() {
        start();
        // With the server down, init cannot proceed, so a tip dialog offers retry on its right
        // button.
        server.stop();
        WFSDK.getInstance().initSDK(game);
        Dialog tip = waitForDialog("tv_tips_right");
        assertText("base_retry_term", tip, "tv_tips_right");
        server.start();
        tap(tip, "tv_tips_right");
        // After the retry the terms dialog shows; cancelling it brings a tip whose left button
        // exits the game.
        Dialog terms = waitForDialog("bt_terms_cancel");
        tap(terms, "bt_terms_cancel");
        tip = waitForDialog("tv_tips_left");
        assertText("base_exit_game", tip, "tv_tips_left");
        // The right button returns to the terms: they are still showing and no callback has fired
        // yet.
        tap(tip, "tv_tips_right");
        assertTrue(terms.isShowing() && got.isEmpty());
        tap(terms, "bt_terms_confirm");
        waitFor(() -> got.contains("init"));
        // Exactly two recorded requests: the agreement first, then initSdk.
        assertEquals(List.of("/sdk/app/getUserAgreement", "/sdk/app/initSdk"), sdkCalls());
        assertEquals(MiitHelper.OAID_NONSUPPORT, WFSDK.getInstance().getOaid(game));
        assertTrue(TYRSDK.getInstance().getCalls().containsAll(List.of("checkYSXY", "TYRInit")));
        // Runs pending main-thread work first, so a second init posted late would show up in got.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init"), got);
    }

    @Test
    public void initWithTermsPopupOffAsksThePermissionWithoutATipAndGoesOnWhenInterrupted() {
        start();
        // Turns on the permission request during init; the checks below show it asks for
        // READ_PHONE_STATE and shows no dialog first.
        PluginFactory.getInstance().getSDKConfig(game).put("OpenPermission", "1");
        server.setAgreement(1, 0); // 服务端不下发协议与权限说明
        WFSDK.getInstance().initSDK(game);
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
        WFSDK.getInstance().onRequestPermissionsResult(3, new String[0], new int[0]); // 申请被打断
        // Even an empty permission result lets init finish with the init callback.
        waitFor(() -> got.contains("init"));
    }

    @Test
    public void cpDebugInitsAtOnceAndLogsInWithAccountAndPassword() {
        start();
        // Test mode: init calls back without any /sdk/ request, and login uses TeLoginDialog.
        PluginFactory.getInstance().getSDKConfig(game).put("isCpDebug", "1");
        SdkServer.Account account = server.addTestAccount("tester", "secret1", 2, 30);
        WFSDK.getInstance().initSDK(game);
        waitFor(() -> got.contains("init"));
        assertTrue(sdkCalls().isEmpty());
        WFUser.getInstance().login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TeLoginDialog);
        // The form's children, as this test uses them, are the account field, the password field,
        // and a row whose first child is the login button.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("tester");
        // Each pair is a password and the start of the expected toast; null marks the correct
        // password, which must log in instead.
        for (String[] pw : new String[][]{{"", "请输入密码"}, {"guess", "密码错误"}, {"secret1", null}}) {
            ((EditText) form.getChildAt(1)).setText(pw[0]);
            ((ViewGroup) form.getChildAt(2)).getChildAt(0).performClick();
            // The expected messages differ, so a toast left from the previous round cannot satisfy
            // this wait; success means got holds init and login.
            waitFor(() -> pw[1] == null ? got.size() == 2 : ShadowToast.getLatestToast() != null
                    && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().startsWith(pw[1]));
        }
        assertEquals("login " + account.userId + " " + account.token + " 1 100", got.get(1));
        WFUser.getInstance().logout();
        waitFor(() -> got.contains("logout"));
    }

    @Test
    public void withoutUserPluginInitAndLoginAreSimulated() {
        start();
        // Takes out the plugin under key "1", so login is answered on the device from the Android
        // ID.
        TestSupport.plugins().remove("1");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Clears the cached value so DeviceInfoUtil reads the ANDROID_ID just written.
        ReflectionHelpers.setStaticField(DeviceInfoUtil.class, "androidId", null);
        WFSDK.getInstance().initSDK(game);
        waitFor(() -> got.contains("init"));
        login();
        // The uid and the token both come out as the ANDROID_ID, and no server request is made.
        assertEquals(List.of("init", "login a1b2c3d4 a1b2c3d4 1 100"), got);
        assertEquals("a1b2c3d4", WFSDK.getInstance().getAndroidId());
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void h5InitRunsInitDataAndUpdateCheckThenCallsBack() {
        start();
        CnMixSdk.getInstance().initH5Sdk(game, new ISdkBaseCallBack() {
            public void onInitSuccess() { got.add("h5"); }
            public void onInitFail(String msg) { got.add(msg); }
            public void onLogout() { }
        });
        waitFor(() -> got.contains("h5"));
        // Unlike initSDK, this path sends no getUserAgreement request.
        assertEquals(List.of("/sdk/app/initSdk"), sdkCalls());
    }

    @Test
    public void channelLoginIsVerifiedByTheServer() throws InterruptedException {
        initGame();
        login();
        // Looks up the server's record by the uid the SDK now holds, so the login callback can be
        // checked against the token that was issued.
        SdkServer.Account account = server.getAccount(CnMixSdk.getInstance().getUserId());
        assertEquals("login " + account.userId + " " + account.token + " 1 100", got.get(1));
        assertEquals(account.token, CnMixSdk.getInstance().getToken());
        // Type 248 is waited for; type 247 must then already be present exactly once.
        waitFor(() -> events(248).size() == 1);
        assertEquals(1, events(247).size());

        // The next login request is answered with code A0211; the game receives result 5 with the
        // server's message.
        server.refuseNext("/sdk/user/login/", "A0211", "账号已冻结");
        Thread.sleep(1000); // 1 秒内的再次登录按连点丢弃
        WFUser.getInstance().login();
        waitFor(() -> got.contains("5 账号已冻结"));
    }

    @Test
    public void channelLogoutAndSwitchReachOnLogoutAndClearTheRole() {
        initGame();
        login();
        // Reporting event 315 with a role stores it as AppUser's extra data, which logout must
        // clear.
        WFUser.getInstance().setEvent(315, "", role("r1"));
        waitFor(() -> AppUser.getInstance().getExtraData() != null);
        // A logout started by the channel reaches the game as "logout" and clears both role
        // records.
        TYRSDK.getInstance().userLogout();
        waitFor(() -> got.contains("logout"));
        assertNull(AppUser.getInstance().getExtraData());
        assertNull(BaseLibManager.getInstance().getGameRoleInfo());

        String firstUid = CnMixSdk.getInstance().getUserId();
        // Switching with true logs in again: got grows to init, login, logout, login, and the uid
        // changes.
        TYRSDK.getInstance().userSwitchAccount(true);
        waitFor(() -> got.size() == 4);
        assertNotEquals(firstUid, CnMixSdk.getInstance().getUserId());
        TYRSDK.getInstance().userSwitchAccount(false);
        waitFor(() -> got.size() == 5);
        assertEquals("logout", got.get(4));
    }

    @Test
    public void exitShowsTheGamesExitThroughTheChannel() {
        initGame();
        List<String> exit = new ArrayList<>();
        WFSDK.getInstance().exitGame(new WFExitIAPListener() {
            public void showExit() { exit.add("show"); }
            public void onFinish() { exit.add("finish"); }
            public void onCancle() { exit.add("cancel"); }
        });
        // Waits for the first exit callback, then requires that it was showExit alone, while the
        // channel received onKeyDown.
        waitFor(() -> !exit.isEmpty());
        assertEquals(List.of("show"), exit);
        assertTrue(TYRSDK.getInstance().getCalls().contains("onKeyDown"));
    }

    @Test
    public void roleEventsGoToTheChannelAndTheEventServer() {
        initGame();
        login();
        // Each pair is the event code the game passes and the event type the server must record.
        // 25 is recorded as 25 + 100 * 100 = 10025, and the others are unchanged.
        int[][] cases = {{101, 101}, {1101, 1101}, {315, 315}, {25, 25 + 100 * 100}};
        UserUploadType[] types = {UserUploadType.CREATE_ROLE, UserUploadType.UPGRADE, UserUploadType.JOIN_SERVER, UserUploadType.OTHER};
        for (int i = 0; i < cases.length; i++) {
            int code = cases[i][1];
            // Each case uses its own role, r0 to r3, so the checks below see this case's upload
            // and not an earlier one.
            WFUser.getInstance().setEvent(cases[i][0], "", role("r" + i));
            waitFor(() -> events(code).size() == 1);
            assertEquals(types[i], TYRSDK.getInstance().getLastUploadInfo().getType());
            assertEquals("r" + i, TYRSDK.getInstance().getLastUploadInfo().getRoleid());
            assertEquals("r" + i, AppUser.getInstance().getExtraData().getRoleId());
            assertEquals("剑客r" + i, events(code).get(0).get("cpRoleName").getAsString());
        }
    }

    @Test
    public void lifecycleReachesTheChannelAndReleaseResetsInit() {
        initGame();
        // Attach and create were forwarded when the application started; resetting clears them so
        // that only the calls below are compared.
        assertEquals(List.of("onAppAttachBaseContext", "onAppCreate"), TYRSDK.getInstance().getCalls().subList(0, 2));
        TYRSDK.getInstance().reset();
        // Each application and Activity lifecycle call must reach the channel once, in the same
        // order.
        game.getApplication().onConfigurationChanged(new Configuration());
        WFSDK sdk = WFSDK.getInstance();
        sdk.onCreate();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 2, null);
        sdk.onRequestPermissionsResult(3, new String[0], new int[0]);
        sdk.onBackPressed();
        sdk.onDestroy();
        assertEquals(List.of("onAppConfigurationChanged", "onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onBackPressed", "onDestroy"), TYRSDK.getInstance().getCalls());
        // After release, initSDK runs the whole init again and the listener gets a second "init".
        sdk.release();
        sdk.initSDK(game);
        waitFor(() -> got.size() == 2);
        assertEquals(List.of("init", "init"), got);
    }

    @Test
    public void queriesAnswerFromTheConfigAndTheUserPlugin() {
        initGame();
        WFSDK sdk = WFSDK.getInstance();
        // The expected values match the test SDK config; getImei gives "unknown" here.
        assertEquals(100, sdk.getSDKAppID());
        assertEquals(101, sdk.getSubSDKAppId());
        assertEquals(1, sdk.getCurrChannel());
        assertEquals("示例游戏 备案号：测试0001", sdk.getGameRegistrationInformation());
        assertEquals("unknown", sdk.getImei(game));
        assertEquals(1, WFUser.getInstance().supportAcd());
        assertEquals(0, WFUser.getInstance().supportQQ());
        assertFalse(WFUser.getInstance().isSupportAccountCenter());
    }
}
