/*
 * Gives the SDK tests their common setup: a reset SdkServer, a listener that records each SDK
 * callback as a string, and helpers that play the game's side of init and login. The order is
 * init, then login: login waits for the "init" line that init's callback adds. Both rely on
 * waitFor, which pumps the main looper because the SDK's worker threads post their results there.
 * plugins reads PluginFactory's private map by reflection.
 */
package com.wf.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.itfaces.WFISDKListener;
import com.wf.sdk.obj.WFInitResult;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.plug.WFUser;
import com.wf.sdk.utils.CnCommonUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.SdkServer;

/** Shared by the tests: the server stand-in, the game's listener and routine, and waiting for the SDK's worker threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The game's listener: each callback as a line ("init", "login uid token channel gameId", "logout", "pay", "code msg"). */
    public static class RecordingListener implements WFISDKListener {
        /**
         * Callbacks in arrival order; tests compare against exact strings such as "init" or "pay",
         * so these formats are part of what the tests check.
         */
        public final List<String> got = new ArrayList<>();
        /**
         * Last login result, null until onLoginResult runs; login() polls it to know the login
         * finished.
         */
        public WFLoginResult login;
        public WFPayResult pay;

        public void onInitResult(WFInitResult r) { got.add("init"); }
        public void onLoginResult(WFLoginResult r) {
            login = r;
            got.add("login " + r.getUid() + " " + r.getToken() + " " + r.getChannel() + " " + r.getGameId());
        }
        public void onLogout() { got.add("logout"); }
        public void onPayResult(WFPayResult r) {
            pay = r;
            got.add("pay");
        }
        /**
         * A generic result becomes code and message joined by one space, e.g. code 0 with msg "ok"
         * gives "0 ok".
         */
        public void onResult(int code, String msg) { got.add(code + " " + msg); }
    }

    /** The server stand-in, running and with its default settings. */
    public static SdkServer server() {
        SdkServer server = SdkServer.getInstance();
        // start comes before reset because the singleton may have been stopped by an earlier test;
        // reset then drops settings such as forced updates or refusals left behind.
        server.start();
        server.reset();
        return server;
    }

    /** The game's part: sets its listener, inits and agrees to the terms. */
    public static void init(Activity activity, RecordingListener game) {
        // The confirm button's id is resolved by its resource name in the activity's package at
        // run time.
        int confirm = activity.getResources().getIdentifier("bt_terms_confirm", "id", activity.getPackageName());
        WFSDK.getInstance().setSDKListener(game);
        WFSDK.getInstance().initSDK(activity);
        // The terms dialog appears only after a server round trip, so this waits until it is
        // showing and holds the confirm button before clicking.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
    }

    /** Then, once init has called back: logs in and, given a role id, enters server 3 ("S 3") with that role, named "Hero & Co". */
    public static void login(RecordingListener game, String roleId) {
        // Login starts only after the init callback is recorded, which keeps the init-then-login
        // order.
        waitFor(() -> game.got.contains("init"));
        ReflectionHelpers.setStaticField(CnCommonUtil.class, "lastLoginTime", 0L); // an earlier test's login is no double tap
        WFUser.getInstance().login();
        waitFor(() -> game.login != null);
        if (roleId != null) {
            WFUserRoleInfo role = new WFUserRoleInfo();
            role.setRoleID(roleId);
            role.setRoleName("Hero & Co");
            role.setServerID(3);
            role.setServerName("S 3");
            role.setZoneId(3);
            // Event 315 hands the role to the SDK; idling the looper lets any main-thread work it
            // posts run before the test continues.
            WFUser.getInstance().setEvent(315, "", role);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The plug-in list read from wf_plugin_config.properties: type to class name. */
    public static Map<String, String> plugins() {
        // Reads the private field by its name, so renaming supportedPlugins breaks this at run
        // time, not at compile time.
        return ReflectionHelpers.getField(PluginFactory.getInstance(), "supportedPlugins");
    }

    /** Runs the main looper until the condition holds (the SDK's workers post their results to it). */
    public static void waitFor(Callable<Boolean> condition) {
        // Each wait gets a 15-second budget; the loop ends either by returning once the condition
        // holds or by failing when time runs out.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idle before testing so results that worker threads posted since the last pass
                // are delivered first.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short real sleep gives worker threads time to finish network calls, which
                // idling the looper alone does not advance.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt during the sleep, becomes an
            // assertion failure.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
