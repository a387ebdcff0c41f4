/*
 * Checks crash reporting end to end against the stub event server. An exception that escapes a
 * worker thread arrives with its class, throwing method, line and message, and the held error
 * message is cleared after upload. A game-supplied report sent through cpSaveCrashInfo arrives as
 * a second error, and a direct call to AppCrash.uncaughtException arrives as a third. All three
 * steps read one shared error list, so the expected sizes 1, 2 and 3 hold only in this order.
 */
package com.wf.sdk.plug;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.wf.sdk.CnMixSdk;
import com.wf.sdk.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    // 只一个方法：应用再建时 AppCrash.init 把自己记作上一个处理器，之后的崩溃会结束进程
    @Test
    public void uncaughtCrashAndGameReportAreSentToEventServer() throws Exception {
        SdkServer server = TestSupport.server();
        Thread worker = new Thread(this::failInWorker);
        worker.start();
        // join returns after the uncaught-exception handler has run on the dying thread, but the
        // upload still finishes later, so the list is polled rather than read at once.
        worker.join();
        waitFor(() -> server.getErrors().size() == 1);
        JsonObject crash = server.getErrors().get(0);
        assertEquals(IllegalStateException.class.getName(), crash.get("exceptionClassName").getAsString());
        // The reported class and method are those of the frame that threw, failInWorker, not of
        // Thread.run.
        assertEquals(CrashReportTest.class.getName(), crash.get("errorClassName").getAsString());
        assertEquals("failInWorker", crash.get("errorMethodName").getAsString());
        assertTrue(crash.get("errorLineNumber").getAsInt() > 0);
        assertTrue(crash.get("content").getAsString().contains("disk on fire"));
        waitFor(() -> AppCrash.getInstance().getErrorMsg() == null); // 上传成功后不再保留

        JSONObject report = new JSONObject().put("error_class_name", "main.lua").put("error_line_number", 42);
        CnMixSdk.getInstance().cpSaveCrashInfo(RuntimeEnvironment.getApplication(), report);
        waitFor(() -> server.getErrors().size() == 2);
        JsonObject cp = server.getErrors().get(1);
        assertEquals("main.lua", cp.get("errorClassName").getAsString());
        assertEquals(42, cp.get("errorLineNumber").getAsInt());
        // The report gives no exception class, yet the uploaded error carries "LuaException".
        assertEquals("LuaException", cp.get("exceptionClassName").getAsString());

        // 没有上一个处理器可交：报告后即返回
        waitFor(() -> AppCrash.getInstance().getErrorMsg() == null);
        // Called on the test's own thread, not by a dying thread; the wait above makes sure the
        // game report was uploaded before this third error is counted.
        AppCrash.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
        waitFor(() -> server.getErrors().size() == 3);
    }

    /**
     * A named method, so that errorMethodName and the "disk on fire" text in content can be
     * checked.
     */
    private void failInWorker() {
        throw new IllegalStateException("disk on fire");
    }
}
