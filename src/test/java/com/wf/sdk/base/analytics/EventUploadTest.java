/*
 * Checks that an analytics event survives a failed send. With the server stopped, submitEvent
 * stores the event as a SQLite row. initDbEvent then starts the upload loop: its first pass is
 * refused, so the row stays, and its next pass, three simulated minutes later, sends the event and
 * deletes the row. rows counts stored events of a type, and typed counts the events the server
 * received.
 */
package com.wf.sdk.base.analytics;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wf.sdk.TestSupport;
import com.wf.sdk.base.analytics.database.DbEventBeanDao;
import com.wf.sdk.base.analytics.database.DbEventDaoDbImpl;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.TimeUnit;

import stub.server.SdkServer;

/** An event that cannot be sent is kept in SQLite; the upload loop sends it once the server answers. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    @Test
    public void failedEventIsKeptAndTheLoopSendsItLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // DbHelper opens the database only with enough free memory and mounted storage
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 500,000,000 bytes free and a mounted storage state meet those checks; without them no
        // row could be stored.
        memory.availMem = 500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DbEventBeanDao dao = DbEventDaoDbImpl.getInstance(app);
        SdkServer server = TestSupport.server();

        // With the server stopped the send fails, so the event must end up as exactly one row of
        // type 4321.
        server.stop();
        AnalyticsDataApi.submitEvent(4321);
        waitFor(() -> rows(dao, 4321) == 1);

        // the loop's first pass is refused: the row stays
        server.start();
        server.refuseNext("/api/log/reportEvent", "B0001", "busy");
        AnalyticsDataApi.initDbEvent(app);
        waitFor(() -> server.getRequests("/api/log/reportEvent").size() == 1);
        // The real sleep lets the worker finish handling the refused reply before the looper is
        // idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle(); // the refusal is handled: the next pass may send again
        // The refused request recorded no event on the server, and the row is still stored for the
        // next pass.
        assertEquals(0, typed(server, 4321));
        assertEquals(1, rows(dao, 4321));

        // the next pass, 3 minutes later, sends it and deletes the row
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        // The pass runs on a worker, so this polls until the server holds one event and the row is
        // gone.
        waitFor(() -> typed(server, 4321) == 1 && rows(dao, 4321) == 0);
    }

    private static int rows(DbEventBeanDao dao, int type) throws Exception {
        JSONArray all = ((DbEventDaoDbImpl) dao).findAllEvents();
        int n = 0;
        for (int i = 0; all != null && i < all.length(); i++) {
            // optInt gives 0 for a missing type, so such rows never match a nonzero type; a null
            // array counts as 0 rows.
            n += all.getJSONObject(i).optInt("type") == type ? 1 : 0;
        }
        return n;
    }

    private static int typed(SdkServer server, int type) {
        int n = 0;
        for (JsonObject e : server.getEvents()) {
            // Events without a type field are skipped rather than making getAsInt throw.
            n += e.has("type") && e.get("type").getAsInt() == type ? 1 : 0;
        }
        return n;
    }
}
