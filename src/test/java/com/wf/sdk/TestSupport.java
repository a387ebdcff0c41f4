package com.wf.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stub.server.SdkServer;

/** Shared by the tests: the server stand-in, and waiting for the SDK's worker threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server stand-in, running and with its default settings. */
    public static SdkServer server() {
        SdkServer server = SdkServer.getInstance();
        server.start();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (the SDK's workers post their results to it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
