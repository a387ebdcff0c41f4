// Stand-in for the file-downloader library (org.wlf.filedownloader): downloads over HTTP
// (HttpURLConnection) on worker threads, by default into getExternalFilesDir(null)/yxsdk under the
// URL's last path segment, and reports to the registered listeners on the main looper.
// A paused download goes on from its bytes on disk (Range request) when started again.
package org.wlf.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Known downloads sit only in the in-memory FILES and TASKS maps in this stub, so a new process
 * forgets every file and its progress. The library keeps its download records in a database across
 * restarts.
 */
public final class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final String DEFAULT_DIR = "yxsdk";
    private static final Object LOCK = new Object();
    private static final Set<OnFileDownloadStatusListener> STATUS_LISTENERS = new CopyOnWriteArraySet<>();
    private static final Set<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArraySet<>();
    /** url -> 已知的下载文件 (guarded by LOCK) */
    private static final Map<String, DownloadFileInfo> FILES = new HashMap<>();
    /** url -> 等待或正在下载的任务 (guarded by LOCK) */
    private static final Map<String, Task> TASKS = new HashMap<>();
    private static volatile FileDownloadConfiguration sConfig;
    private static ExecutorService sExecutor;

    private FileDownloader() {
    }

    public static boolean isInit() {
        return sConfig != null;
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        sConfig = configuration;
        if (sExecutor == null) {
            sExecutor = Executors.newFixedThreadPool(configuration.downloadTaskSize, r -> {
                Thread t = new Thread(r, TAG);
                t.setDaemon(true);
                return t;
            });
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        STATUS_LISTENERS.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        STATUS_LISTENERS.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.add(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    /** Starts (or goes on with) the download of url; a task already running is left as it is. */
    public static void start(String url) {
        start(url, null, null);
    }

    public static void createAndStart(String url, String saveDir, String fileName) {
        start(url, saveDir, fileName);
    }

    private static void start(String url, String saveDir, String fileName) {
        checkInit();
        DownloadFileInfo info;
        Task task;
        boolean created = false;
        synchronized (LOCK) {
            Task running = TASKS.get(url);
            if (running != null) {
                // 暂停尚未生效时再次开始：继续下载
                running.paused = false;
                return;
            }
            info = FILES.get(url);
            if (info == null || saveDir != null || fileName != null) {
                try {
                    info = newFile(url, saveDir, fileName);
                } catch (FileDownloadStatusFailReason e) {
                    log("start failed: " + e);
                    notifyStatus(null, l -> l.onFileDownloadStatusFailed(url, null, e));
                    return;
                }
                FILES.put(url, info);
                created = true;
            }
            task = new Task(info);
            TASKS.put(url, task);
        }
        final DownloadFileInfo file = info;
        if (created) {
            post(() -> {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileCreated(file);
                }
            });
        }
        notifyStatus(file, l -> l.onFileDownloadStatusWaiting(file));
        sExecutor.execute(task);
    }

    /** Drops what was downloaded of url and downloads it again from the start; reports no Paused. */
    public static void reStart(String url) {
        checkInit();
        synchronized (LOCK) {
            Task running = TASKS.remove(url);
            if (running != null) {
                running.cancelled = true;
            }
            DownloadFileInfo old = FILES.get(url);
            if (old != null) {
                new File(old.getFilePath()).delete();
                FILES.put(url, new DownloadFileInfo(url, old.saveDir, old.fileName));
            }
        }
        start(url);
    }

    /** The running task stops at its next chunk and reports Paused; nothing happens if none runs. */
    public static void pause(String url) {
        synchronized (LOCK) {
            Task task = TASKS.get(url);
            if (task != null) {
                task.paused = true;
            }
        }
    }

    public static void pauseAll() {
        synchronized (LOCK) {
            for (Task task : TASKS.values()) {
                task.paused = true;
            }
        }
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info;
        synchronized (LOCK) {
            info = FILES.get(url);
        }
        if (info == null) {
            post(() -> listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("unknown url: " + url)));
            return;
        }
        post(() -> listener.onDeleteDownloadFilePrepared(info));
        synchronized (LOCK) {
            Task running = TASKS.remove(url);
            if (running != null) {
                running.cancelled = true;
            }
        }
        File file = new File(info.getFilePath());
        if (deleteDownloadedFile && file.exists() && !file.delete()) {
            post(() -> listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason("cannot delete " + file)));
            return;
        }
        synchronized (LOCK) {
            FILES.remove(url, info);
        }
        post(() -> {
            listener.onDeleteDownloadFileSuccess(info);
            for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                l.onDownloadFileDeleted(info);
            }
        });
    }

    /** Known url: onDetectUrlFileExist. Otherwise asks the server for the size on its own thread. */
    public static void detect(String url, OnDetectBigUrlFileListener listener) {
        checkInit();
        synchronized (LOCK) {
            if (FILES.containsKey(url)) {
                post(() -> listener.onDetectUrlFileExist(url));
                return;
            }
        }
        final DownloadFileInfo info;
        try {
            info = newFile(url, null, null);
        } catch (FileDownloadStatusFailReason e) {
            post(() -> listener.onDetectUrlFileFailed(url, new DetectBigUrlFileFailReason(e.getMessage(), e)));
            return;
        }
        Thread thread = new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(url, 0);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                long size = conn.getContentLengthLong();
                post(() -> listener.onDetectNewDownloadFile(url, info.fileName, info.saveDir, size));
            } catch (Exception e) {
                post(() -> listener.onDetectUrlFileFailed(url, new DetectBigUrlFileFailReason(e.toString(), e)));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private static void checkInit() {
        if (sConfig == null) {
            throw new IllegalStateException("FileDownloader is not init");
        }
    }

    private static DownloadFileInfo newFile(String url, String saveDir, String fileName) throws FileDownloadStatusFailReason {
        String name = fileName;
        try {
            URL u = new URL(url);
            if (!"http".equals(u.getProtocol()) && !"https".equals(u.getProtocol())) {
                throw new MalformedURLException("not http: " + url);
            }
            if (TextUtils.isEmpty(name)) {
                name = u.getPath().substring(u.getPath().lastIndexOf('/') + 1);
            }
        } catch (MalformedURLException e) {
            throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, e);
        }
        if (name.isEmpty()) {
            throw new FileDownloadStatusFailReason(url, "no file name in url", FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, null);
        }
        if (saveDir == null) {
            Context context = sConfig.context;
            File base = context.getExternalFilesDir(null);
            saveDir = new File(base != null ? base : context.getFilesDir(), DEFAULT_DIR).getAbsolutePath();
        }
        return new DownloadFileInfo(url, saveDir, name);
    }

    private static HttpURLConnection open(String url, long offset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(sConfig.connectTimeout);
        conn.setReadTimeout(sConfig.connectTimeout);
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        return conn;
    }

    private static FileDownloadStatusFailReason failReason(String url, Exception e) {
        String msg = String.valueOf(e.getMessage());
        String type;
        if (e instanceof MalformedURLException) {
            type = FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        } else if (msg.contains("ENOSPC") || msg.contains("No space left")) {
            type = FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        } else {
            type = FileDownloadStatusFailReason.TYPE_UNKNOWN;
        }
        return new FileDownloadStatusFailReason(url, e.toString(), type, e);
    }

    private interface StatusCall {
        void on(OnFileDownloadStatusListener listener);
    }

    /** Posts one status to every status listener (and, with a file, an update to the change listeners). */
    private static void notifyStatus(DownloadFileInfo info, StatusCall call) {
        post(() -> {
            for (OnFileDownloadStatusListener l : STATUS_LISTENERS) {
                call.on(l);
            }
            if (info != null) {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void log(String msg) {
        FileDownloadConfiguration config = sConfig;
        if (config != null && config.debugMode) {
            Log.d(TAG, msg);
        }
    }

    private static final class Task implements Runnable {
        final DownloadFileInfo info;
        /** guarded by LOCK */
        boolean paused;
        /** set by reStart/delete (under LOCK): stop without reporting */
        volatile boolean cancelled;

        Task(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            int retried = 0;
            while (!shouldStop()) {
                notifyStatus(info, l -> l.onFileDownloadStatusPreparing(info));
                try {
                    download();
                    return;
                } catch (FileDownloadStatusFailReason reason) {
                    String type = reason.getType();
                    boolean retryable = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)
                            || FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type)
                            || FileDownloadStatusFailReason.TYPE_UNKNOWN.equals(type);
                    if (retryable && retried < sConfig.retryDownloadTimes) {
                        final int times = ++retried;
                        log("retry " + times + ": " + reason);
                        notifyStatus(info, l -> {
                            if (l instanceof OnSimpleFileDownloadStatusListener) {
                                ((OnSimpleFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, times);
                            }
                        });
                        continue;
                    }
                    if (finish()) {
                        log("failed: " + reason);
                        // 磁盘上没有字节时不给出文件信息
                        final DownloadFileInfo written = new File(info.getFilePath()).length() > 0 ? info : null;
                        notifyStatus(info, l -> l.onFileDownloadStatusFailed(info.url, written, reason));
                    }
                    return;
                }
            }
        }

        private void download() throws FileDownloadStatusFailReason {
            File dir = new File(info.saveDir);
            File file = new File(dir, info.fileName);
            // 续传：大小已知且文件只下载了一部分
            long offset = file.length();
            if (info.fileSize <= 0 || offset >= info.fileSize) {
                offset = 0;
            }
            HttpURLConnection conn = null;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                conn = open(info.url, offset);
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new FileDownloadStatusFailReason(info.url, "HTTP 404",
                            FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST, null);
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new FileDownloadStatusFailReason(info.url, "HTTP " + code,
                            FileDownloadStatusFailReason.TYPE_UNKNOWN, null);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                }
                long length = conn.getContentLengthLong();
                info.fileSize = length < 0 ? -1 : offset + length;
                info.downloadedSize = offset;
                notifyStatus(info, l -> l.onFileDownloadStatusPrepared(info));

                long start = System.nanoTime();
                long lastReport = start;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (shouldStop()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        info.downloadedSize += n;
                        long now = System.nanoTime();
                        if (now - lastReport >= 200_000_000L) {
                            lastReport = now;
                            reportProgress(start, offset);
                        }
                    }
                }
                // 服务器未给出大小时，以实际写入的字节为准
                if (info.fileSize < 0) {
                    info.fileSize = info.downloadedSize;
                }
                reportProgress(start, offset);
                if (finish()) {
                    log("completed: " + info);
                    notifyStatus(info, l -> l.onFileDownloadStatusCompleted(info));
                }
            } catch (FileDownloadStatusFailReason e) {
                throw e;
            } catch (Exception e) {
                throw failReason(info.url, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void reportProgress(long startNanos, long startBytes) {
            float seconds = (System.nanoTime() - startNanos) / 1e9f;
            float speed = seconds > 0 ? (info.downloadedSize - startBytes) / 1024f / seconds : 0;
            long remaining = info.fileSize > 0 && speed > 0 ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed) : -1;
            notifyStatus(info, l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
        }

        /** True when the task must stop now; a real pause (not reStart/delete) reports Paused. */
        private boolean shouldStop() {
            synchronized (LOCK) {
                if (!paused && !cancelled) {
                    return false;
                }
                TASKS.remove(info.url, this);
            }
            if (!cancelled) {
                notifyStatus(info, l -> l.onFileDownloadStatusPaused(info));
            }
            return true;
        }

        /** Leaves the task table; false when reStart/delete cancelled the task (then nothing is reported). */
        private boolean finish() {
            synchronized (LOCK) {
                TASKS.remove(info.url, this);
                return !cancelled;
            }
        }
    }
}
