/*
 * Drives SDK features through the same public calls a game makes, against the stub SdkServer and
 * Robolectric shadows. Most tests first run startGame: it initialises with the recording listener
 * and, if asked, logs in role r7. After a login the results list is cleared, so "init" stays in it
 * only when there was no login. Dialogs are found as ShadowDialog's latest dialog, so
 * ShadowDialog.reset runs between steps; without it an older dialog could pass for the new one.
 * tearDown destroys the SDK after every test.
 */
package com.wf.sdk.plug;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.TestSupport;
import com.wf.sdk.WFSDK;
import com.wf.sdk.base.dialog.CommonWebDialog;
import com.wf.sdk.base.dialog.TermContentDialog;
import com.wf.sdk.dialog.QiYuWebViewDialog;
import com.wf.sdk.itfaces.WFACdSDKListener;
import com.wf.sdk.obj.WFShareParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import plugin.stub.ProtectPlugin;
import stub.server.SdkServer;

/** Share, ad, net detect, sign, agreement and web pages, web activities and customer service, as a game runs them. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    private static final String HOST = SdkServer.HOST;
    /**
     * The SDK's callbacks and the test's own share, ad and detect callbacks all append to this one
     * list, so assertions see them in a single order.
     */
    private final TestSupport.RecordingListener game = new TestSupport.RecordingListener();
    private final List<String> results = game.got;
    private SdkServer server;
    private Activity activity;

    @After
    public void tearDown() {
        // Runs after every test, including the share test, which never calls startGame.
        WFSDK.getInstance().onDestroy();
    }

    @Test
    public void shareWithImagePathSucceedsWithoutPluginAndNothingWithoutImage() throws Exception {
        // No init is needed for sharing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WFShareParams params = new WFShareParams();
        params.setTitle("t");
        params.setImgLocalFullPath("/sdcard/shot.png");
        // With an image path and no share plug-in, onSuccess comes synchronously, since results is
        // checked with no wait.
        WFShare.getInstance().share(activity, params, shareCallback());
        assertEquals(Arrays.asList("shared"), results);

        Thread.sleep(1100); // 过了防连点的 1 秒
        // Params with no image give neither onSuccess nor onCancel, so the list stays at the
        // single "shared".
        WFShare.getInstance().share(activity, new WFShareParams(), shareCallback());
        assertEquals(Arrays.asList("shared"), results);
    }

    @Test
    public void adLoadsShowsRewardsAndClosesOnlyWithListener() {
        startGame(false);
        WFACD.getInstance().load(activity, WFACD.ACDType.REWARD_VEDIO, null, null);
        waitFor(() -> true);
        // With no ad listener set, a load leaves the ad not ready.
        assertFalse(WFACD.getInstance().isADReady(activity, WFACD.ACDType.REWARD_VEDIO, "p1"));

        WFACD.getInstance().setaCdSDKListener(new WFACdSDKListener() {
            public void onLoadSuccess(int type, String id) { results.add("load " + type); }
            public void onLoadFail(int type, String id, String msg) { results.add("fail " + msg); }
            public void onShowAd(int type, String id) { results.add("show"); }
            public void onCompleteAd(int type, String id) { results.add("reward"); }
            public void onCloseAd(int type, String id) { results.add("close"); }
        });
        WFACD.getInstance().load(activity, WFACD.ACDType.REWARD_VEDIO, null, null);
        // "load 2" is the type number that onLoadSuccess reports for REWARD_VEDIO.
        waitFor(() -> results.contains("load 2"));
        assertTrue(WFACD.getInstance().isADReady(activity, WFACD.ACDType.REWARD_VEDIO, "p1"));
        WFACD.getInstance().showVideo(activity, WFACD.ACDType.REWARD_VEDIO, "p1");
        waitFor(() -> results.contains("close"));
        // "init" is still first because startGame(false) does not clear the list.
        assertEquals(Arrays.asList("init", "load 2", "show", "reward", "close"), results);
    }

    @Test
    public void netDetectReportsEachUrl() throws Exception {
        startGame(false);
        ReflectionHelpers.setField(AppNetDetect.getInstance(), "plugin", null); // 插件还没载入时的第一次探测
        URL served = new URL(HOST + "/page/detect");
        // Port 1 on loopback refuses the connection, which is reported as unavailable with code
        // -1.
        URL refused = new URL("http://127.0.0.1:1/");
        WFSDK.getInstance().startNetDetect(Arrays.asList(served, refused),
                (url, available, code, cost) -> results.add(url + " " + available + " " + code));
        // Three entries: "init" plus one result per URL.
        waitFor(() -> results.size() == 3);
        assertEquals(Arrays.asList("init", served + " true 200", refused + " false -1"), results);
    }

    @Test
    public void vmpSignIsTheProtectSignatureAndSignedRequestsCarryIt() {
        startGame(true);
        // CnMixSdk's signature equals the protect plug-in's signature for the same data.
        assertEquals(new ProtectPlugin().vmpSign("data-1"), CnMixSdk.getInstance().vmpSign("data-1"));
        SdkServer.Received login = server.getRequests("/sdk/user/login/").get(0);
        // The login request sent by startGame(true) carries, in header wToken, the signature of
        // its own raw body.
        assertEquals(CnMixSdk.getInstance().vmpSign(login.raw), login.header("wToken"));
    }

    @Test
    public void agreementByKeyAndWebViewOpenTermPageWithReloadAndBack() {
        startGame(false);
        WFUser.getInstance().showAgreement(activity, "privacy");
        WebView web = webOf(TermContentDialog.class, "wv_common");
        assertEquals(HOST + "/page/privacy", shadowOf(web).getLastLoadedUrl());
        // Clears the agreement dialog so that dialogOf waits for the next dialog.
        ShadowDialog.reset();

        WFUser.getInstance().showWV(activity, HOST + "/page/notice");
        Dialog dialog = dialogOf(TermContentDialog.class);
        web = dialog.findViewById(id("wv_common"));
        assertEquals(HOST + "/page/notice", shadowOf(web).getLastLoadedUrl());
        web.loadUrl(HOST + "/page/elsewhere");
        // Reload goes back to the page the dialog was opened with, not to the page loaded after
        // it.
        dialog.findViewById(id("iv_reload_web")).performClick();
        assertEquals(HOST + "/page/notice", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(id("iv_game_previous")).performClick();
        // The back button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void operatingActivitiesOpensActivityPageWithGameParams() throws Exception {
        startGame(true);
        WFUser.getInstance().operatingActivities("", "r7", "3", "menu");
        waitFor(() -> true);
        // An empty activity id sends no query and opens nothing.
        assertTrue(server.getRequests("/sdk/activity/query").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        WFUser.getInstance().operatingActivities("1", "r7", "3", "menu");
        String url = shadowOf(webOf(CommonWebDialog.class, "wv_common")).getLastLoadedUrl();
        // The page URL takes the game's ids and role: appId 100, subAppId 101, channel 1, user
        // 10001, role r7, server 3. language is checked only by its name, because its value is not
        // fixed here. actId is appended last.
        assertTrue(url, url.startsWith(HOST + "/page/activity?appId=100&subAppId=101&channelId=1&userId=10001"
                + "&roleId=r7&serverId=3&fromArea=menu&language="));
        assertTrue(url, url.endsWith("&actId=1"));

        // Activity 2 is registered with its own page, which becomes the base of the opened URL.
        server.addActivity("2", HOST + "/page/activity2");
        ShadowDialog.reset();
        WFUser.getInstance().operatingActivities("2", "r7", "3", "menu");
        url = shadowOf(webOf(CommonWebDialog.class, "wv_common")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HOST + "/page/activity2?") && url.endsWith("&actId=2"));

        ShadowDialog.reset();
        ShadowToast.reset();
        WFUser.getInstance().operatingActivities("9", "r7", "3", "menu"); // 没有这个活动：什么也不打开，也不报错
        // Three queries: ids 1, 2 and 9; the empty id sent none.
        waitFor(() -> server.getRequests("/sdk/activity/query").size() == 3);
        Thread.sleep(300);
        // The sleep and the idle of the main looper let any reply posted to the main thread run
        // before the checks that no page and no toast appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonWebDialog);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void serviceOpensWithRoleParamsAndUnreadCountReachesListener() {
        startGame(true);
        WFUser.getInstance().openServiceWithUrl(activity, HOST + "/page/kefu?from=game");
        WebView web = webOf(QiYuWebViewDialog.class, "web_qiyu");
        String url = shadowOf(web).getLastLoadedUrl();
        // The service parameters are appended with "&" to the query the game supplied.
        assertTrue(url, url.startsWith(HOST + "/page/kefu?from=game&appId=100&appChildId=101&channelId=1&"));
        assertTrue(url, url.contains("&osVersion=Android" + Build.VERSION.RELEASE + "&"));
        // The role name "Hero & Co" is form-encoded as Hero+%26+Co: spaces become "+" and "&"
        // becomes %26, so it cannot split a parameter.
        assertTrue(url, url.endsWith("&userId=10001&roleId=r7&roleName=Hero+%26+Co&serverId=3&serverName=S+3"));

        // 页面要别的文件类型：这一次的选择立即以空结果答复
        List<Object> chosen = new ArrayList<>();
        // For a text/plain request the chrome client returns true and calls the callback once, at
        // once.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, textFileChooser()));
        // singletonList(null) means exactly one answer, and that answer is null.
        assertEquals(Collections.singletonList(null), chosen);

        WFUser.getInstance().addUnreadCountChangelisteners(count -> results.add("unread " + count));
        AppUser.getInstance().callbackUnreadCount(4);
        // The count reaches the listener synchronously, with no wait.
        assertTrue(results.contains("unread 4"));
    }

    /**
     * A file-chooser request whose accept types ask for text/plain; the other methods return
     * neutral values.
     */
    private static WebChromeClient.FileChooserParams textFileChooser() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"text/plain"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** The game's part: init, agree to the terms and, if asked, log in and report its role. */
    private void startGame(boolean login) {
        // The server is set up before init so that init's requests reach it.
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.init(activity, game);
        waitFor(() -> results.contains("init"));
        if (login) {
            TestSupport.login(game, "r7");
            // Only after a login is the list cleared, so tests that log in see nothing of init or
            // login.
            results.clear();
        }
        // Drops dialogs shown during init or login, so that later lookups find only new ones.
        ShadowDialog.reset();
    }

    private WFShare.ShareCallback shareCallback() {
        return new WFShare.ShareCallback() {
            public void onSuccess() { results.add("shared"); }
            public void onCancel() { results.add("cancel"); }
        };
    }

    private Dialog dialogOf(Class<? extends Dialog> type) {
        // Waits until the latest dialog is of the given type and showing; a dialog of another
        // type, or one already closed, keeps waiting.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private WebView webOf(Class<? extends Dialog> type, String webId) {
        return dialogOf(type).findViewById(id(webId));
    }

    private int id(String name) {
        // View ids are looked up by name at run time; an unknown name gives 0, and findViewById
        // then returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
