/*
 * Runs the whole flow under Robolectric as one JUnit method. It starts SdkServer, launches
 * SplashActivity, builds the activity the splash started, clicks agree on the terms dialog, waits
 * for login and the role report, taps pay, then prints what the server recorded. Every step after
 * the splash waits on a condition through TestSupport.waitFor. The splash alone gets a fixed two
 * seconds of main-looper time.
 */
package com.example.game;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wf.sdk.SplashActivity;
import com.wf.sdk.TestSupport;
import com.wf.sdk.base.term.dialog.TermsDialog;
import com.google.gson.JsonObject;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.plug.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.SdkServer;

/**
 * The start: `mvn -B -q test -Dtest=Launcher`. Robolectric creates the app from the manifest; this
 * starts the server stand-in and SplashActivity, follows it into the game, agrees to the terms as a
 * player would, taps pay and prints what the game and the server got. Not a test (surefire's
 * default patterns skip it).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        SdkServer server = SdkServer.getInstance();
        // Started before any activity is built, and stopped at the end of the method.
        server.start();
        System.out.println("[start] server stand-in on " + SdkServer.HOST);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs two seconds of posted main-thread work so the splash can start its next activity;
        // the assert below fails if it has not done so by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no activity", next);
        System.out.println("[start] splash opened " + next.getComponent().getClassName());
        // The game is built from the splash's own intent, so any extras it carries reach
        // GameActivity.
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        TextView screen = game.findViewById(android.R.id.text1);

        // Waits until the latest dialog is a TermsDialog that is showing. The agree click then
        // dismisses it and calls the listener's onRight.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog terms = ShadowDialog.getLatestDialog();
        System.out.println("[start] terms dialog shown: tapping agree");
        terms.findViewById(ResUtil.getViewId(game, "bt_terms_confirm")).performClick();

        // the role report (posted after the login result) gives the pay its role and server
        TestSupport.waitFor(() -> screen.getText().toString().contains("login")
                && AppUser.getInstance().getExtraData() != null);
        System.out.println("[start] tapping pay");
        game.findViewById(android.R.id.button1).performClick();
        // Waits for GameActivity's onResult line with code 11.
        TestSupport.waitFor(() -> screen.getText().toString().contains("result 11"));

        for (SdkServer.Received login : server.getRequests("/sdk/user/login/")) {
            System.out.println("[server] login " + login.path + " " + login.data());
        }
        // Prices are printed in fen, so 600 reads as 6 yuan.
        for (SdkServer.Order order : server.getOrders()) {
            System.out.println("[server] order " + order.orderId + ": user " + order.userId + ", " + order.productId
                    + ", " + order.price + " fen, " + (order.status == SdkServer.ORDER_UNPAID ? "unpaid" : "status " + order.status));
        }
        StringBuilder events = new StringBuilder();
        for (JsonObject event : server.getEvents()) {
            // Keeps only each event's type field, joined with spaces.
            events.append(' ').append(event.get("type"));
        }
        System.out.println("[server] events" + events);
        server.stop();
    }
}
