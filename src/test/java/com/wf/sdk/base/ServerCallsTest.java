/*
 * Exercises the SDK's server layer against the local SdkServer. It covers the init call's
 * encrypted request and parsed reply, a refused reply versus an unreachable server, a task started
 * with an application context, and the terms-version check. Each test starts with a freshly reset
 * server and a plain Activity, and every check waits with waitFor because results come back
 * through worker threads. The server is restarted after each test because two tests stop it and it
 * is a shared singleton.
 */
package com.wf.sdk.base;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.wf.sdk.TestSupport;
import com.wf.sdk.base.init.InitManager;
import com.wf.sdk.base.init.model.InitResponseData;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.term.UserAgreementManager;
import com.wf.sdk.base.term.dialog.TermsDialog;
import com.wf.sdk.base.term.interfaces.IAgreementCallback;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.webactivities.model.WebActiviesRequestData;
import com.wf.sdk.base.webactivities.model.WebActiviesResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.SdkServer;

/** Server calls through NetApiClient/CommonTask/HttpPostUtil against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restarts the server after tests that call stop(), since every later test class uses the
        // same instance.
        server.start();
    }

    @Test
    public void initDataArrivesEncryptedAndTheReplyIsParsed() {
        String apk = SdkServer.HOST + "/files/t4.apk";
        // The init reply must carry this apk url and update type 2, which the asserts below read
        // back.
        server.setForceUpdate(2, apk, 1);
        AtomicReference<InitResponseData> got = new AtomicReference<>();
        // got::set receives the parsed reply; got stays null until the worker's result is posted
        // to the main looper.
        InitManager.getInstance().initData(activity, got::set);
        waitFor(() -> got.get() != null);

        assertEquals(apk, got.get().forceUpdateConfig.apkUrl);
        // InitManager also keeps the config it parsed, so a later getForceUpdateConfig call sees
        // the same update type.
        assertEquals(2, InitManager.getInstance().getForceUpdateConfig().updateType);
        List<SdkServer.Received> sent = server.getRequests("/sdk/app/initSdk");
        assertEquals(1, sent.size());
        // Checks the request's X-EM header value as the server recorded it.
        assertEquals("0", sent.get(0).header("X-EM"));
        // the body only parses when the server could decrypt X-EK and then the AES body
        assertNotNull(sent.get(0).body);
        // The decrypted body carries client.platform set to "android".
        assertEquals("android", sent.get(0).body.getAsJsonObject("client").get("platform").getAsString());
    }

    @Test
    public void refusalIsNonSuccessAndNoServerIsOnFailed() {
        List<Object> results = new ArrayList<>();
        ITaskListener<InitResponseData> listener = new ITaskListener<InitResponseData>() {
            @Override
            public void onSuccess(ResponseResult<InitResponseData> result) {
                results.add(result);
            }

            @Override
            public void onFailed(Throwable t) {
                results.add(t);
            }
        };
        // The refusal still arrives as a parsed reply, so it reaches onSuccess with success()
        // false, not onFailed.
        server.refuseNext("/sdk/app/initSdk", "A0500", "稍后再试");
        NetApiClient.getInitData(activity, listener);
        waitFor(() -> results.size() == 1);
        ResponseResult<?> refused = (ResponseResult<?>) results.get(0);
        assertFalse(refused.success());
        assertEquals("A0500", refused.code);
        assertEquals("稍后再试", refused.tips);

        // With the server stopped the request cannot connect, so the same listener gets a
        // Throwable through onFailed instead.
        server.stop();
        NetApiClient.getInitData(activity, listener);
        // The list reaches size 2 only once the second call answers; index 0 still holds the
        // refusal.
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof Throwable);
    }

    @Test
    public void taskWithLoadingRunsWithAnApplicationContext() {
        List<Object> results = new ArrayList<>();
        // Passes the Application, not the Activity: a task that shows loading must still complete,
        // which the test checks by waiting for a result.
        NetApiClient.getWebActivities(activity.getApplication(), new WebActiviesRequestData(), new ITaskListener<WebActiviesResponseData>() {
            public void onSuccess(ResponseResult<WebActiviesResponseData> result) { results.add(result); }
            public void onFailed(Throwable t) { results.add(t); }
        });
        waitFor(() -> results.size() == 1);
        // A ResponseResult rather than a Throwable means the call reached onSuccess.
        assertTrue(results.get(0) instanceof ResponseResult);
    }

    @Test
    public void newerAgreementShowsTermsAndAgreeFinishes() {
        // The server reports agreement version 3 and nothing is stored on the device yet, so the
        // terms dialog must appear.
        server.setAgreement(3, 1);
        AtomicInteger finished = new AtomicInteger();
        AtomicInteger exited = new AtomicInteger();
        IAgreementCallback callback = new IAgreementCallback() {
            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }

            @Override
            public void onExit() {
                exited.incrementAndGet();
            }
        };
        UserAgreementManager.getInstance().checkUserAgreement(activity, callback);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog);
        Dialog terms = ShadowDialog.getLatestDialog();
        // finished stays 0 while the dialog waits for the user.
        assertEquals(0, finished.get());

        // Confirming closes the dialog, calls onFinish once and stores version 3, which the next
        // check compares against.
        click(terms, "bt_terms_confirm");
        assertFalse(terms.isShowing());
        assertEquals(1, finished.get());
        assertEquals(3, SpUtil.getTermsVersion(activity));

        // the same version again: no dialog, straight on
        UserAgreementManager.getInstance().checkUserAgreement(activity, callback);
        waitFor(() -> finished.get() == 2);
        // getShownDialogs keeps every dialog shown in this test, so a count of 1 proves the second
        // check showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(TermsDialog.class::isInstance).count());

        // no server after an agreement: the cached copy lets init go on
        server.stop();
        UserAgreementManager.getInstance().checkUserAgreement(activity, callback);
        waitFor(() -> finished.get() == 3);
        // exited staying 0 across all three checks shows that no path took the exit callback.
        assertEquals(0, exited.get());
    }

    /**
     * Clicks a dialog view found by resource name, then runs the main looper so work the click
     * posts has run before the asserts.
     */
    private void click(Dialog dialog, String id) {
        dialog.findViewById(ResUtil.getViewId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
