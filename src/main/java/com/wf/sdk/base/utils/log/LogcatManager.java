/*
 * Runs one logcat child process on a daemon thread, turns each output line into a LogcatInfo
 * through LogcatInfo.create, and hands it to every registered Callback. start launches the reader,
 * pause sends parsed entries to a bounded queue, resume replays that queue in the order it was
 * filled, and destroy kills the process and clears the callbacks and the queue. All mutable state
 * except the callback list is guarded by the class monitor. Before touching shared state the
 * reader checks that sThread still refers to itself, so a reader that outlives destroy or a later
 * start exits quietly.
 */
package com.wf.sdk.base.utils.log;

import com.wf.sdk.base.utils.file.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 后台线程读取logcat输出，逐行解析后分发给回调；暂停期间缓存最近的日志，恢复时补发
 */
public class LogcatManager {

    /**
     * Called on the reader thread while the class lock is held, or inside resume on the caller's
     * thread; a slow callback therefore stalls reading and blocks start, pause, resume and
     * destroy.
     */
    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    /**
     * Once 1000 entries are queued during a pause, each new entry evicts the oldest, so at most
     * the latest 1000 are replayed.
     */
    private static final int MAX_BUFFER = 1000;
    /**
     * Copy-on-write, so dispatch can iterate without locking while addCallback runs on another
     * thread; addCallback rejects null and already-registered callbacks.
     */
    private static final List<Callback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static final ArrayDeque<LogcatInfo> BUFFER = new ArrayDeque<>();

    /**
     * Read once when a reader thread begins, so a change affects the next start and not a reader
     * that is already running.
     */
    private static volatile boolean sCanObtainUid;
    private static boolean sPaused;
    /**
     * Identity of the current reader thread; null means no reader is running and start may create
     * one.
     */
    private static Thread sThread;
    private static Process sProcess;

    public static void setCanObtainUid(boolean canObtainUid) {
        sCanObtainUid = canObtainUid;
    }

    public static void addCallback(Callback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    /**
     * A second call before destroy does nothing. After destroy, or after the reader ends on its
     * own through end of stream or IOException, both of which clear sThread, a new process is
     * started.
     */
    public static synchronized void start() {
        if (sThread != null) {
            return;
        }
        sThread = new Thread(new Runnable() {
            @Override
            public void run() {
                read(Thread.currentThread());
            }
        }, "wf-logcat");
        // Daemon, so this thread never keeps the JVM alive on its own.
        sThread.setDaemon(true);
        sThread.start();
    }

    public static synchronized void pause() {
        sPaused = true;
    }

    /**
     * Replays queued entries on the calling thread before returning. Because the lock is held, the
     * reader cannot dispatch a newer entry in between, so arrival order is preserved.
     */
    public static synchronized void resume() {
        sPaused = false;
        while (!BUFFER.isEmpty()) {
            dispatch(BUFFER.pollFirst());
        }
    }

    /**
     * Clearing sThread first makes the running reader's identity checks fail, so it stops at its
     * next parsed entry even if killing the process is slow; callbacks must be added again before
     * a new start.
     */
    public static synchronized void destroy() {
        sThread = null;
        if (sProcess != null) {
            // 结束logcat进程，读取线程随之退出
            sProcess.destroy();
            sProcess = null;
        }
        CALLBACKS.clear();
        BUFFER.clear();
        sPaused = false;
    }

    /**
     * self is compared against sThread to tell whether this reader is still the current one.
     */
    private static void read(Thread self) {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-v");
        command.add("threadtime");
        // Snapshot, so the command line and the parsing by LogcatInfo.create agree for this whole
        // run.
        boolean withUid = sCanObtainUid;
        if (withUid) {
            command.add("-v");
            command.add("uid");
        }
        BufferedReader reader = null;
        Process process = null;
        try {
            // stderr is merged into stdout, so logcat's error text also arrives as lines here;
            // those for which LogcatInfo.create returns null are skipped.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // If destroy, with or without a new start, ran while the process was launching, this
            // process is abandoned here and the finally block kills it.
            synchronized (LogcatManager.class) {
                if (sThread != self) {
                    return;
                }
                sProcess = process;
            }
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Buffer-start banner lines carry no log entry.
                if (line.startsWith("--------- beginning of")) {
                    continue;
                }
                LogcatInfo info = LogcatInfo.create(line, withUid);
                if (info == null) {
                    continue;
                }
                synchronized (LogcatManager.class) {
                    if (sThread != self) {
                        return;
                    }
                    // While paused, entries are queued rather than dropped; with 1000 already
                    // queued, the 1001st removes the oldest before it is added.
                    if (sPaused) {
                        if (BUFFER.size() >= MAX_BUFFER) {
                            BUFFER.pollFirst();
                        }
                        BUFFER.addLast(info);
                    } else {
                        dispatch(info);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(reader);
            if (process != null) {
                process.destroy();
            }
            // Only the current reader clears the shared fields, so an old reader that finishes
            // late cannot wipe out a newer one started after destroy.
            synchronized (LogcatManager.class) {
                if (sThread == self) {
                    sThread = null;
                    sProcess = null;
                }
            }
        }
    }

    /**
     * A RuntimeException thrown by a callback is not caught here; on the reader thread it ends
     * reading, and the finally block in read then kills the process.
     */
    private static void dispatch(LogcatInfo info) {
        for (Callback callback : CALLBACKS) {
            callback.onReceiveLog(info);
        }
    }
}
