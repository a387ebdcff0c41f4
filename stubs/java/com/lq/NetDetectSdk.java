/*
 * Stand-in for the outside net-detect plug-in that the SDK loads by the class name
 * com.lq.NetDetectSdk (AppNetDetect, PluginFactory.loadObject). It really probes each URL with an
 * HTTP GET on a worker thread and reports one result per URL on the main thread. It sends no
 * reports of its own, so it keeps neither the user nor the extensions.
 */
package com.lq;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.itfaces.IPluginNetDetect;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetDetectSdk implements IPluginNetDetect {

    private static final int TIMEOUT_MS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetDetectSdk() {
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void startNetDetect(List<URL> urls, final NetDetectCallback callback) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<URL> targets = new ArrayList<URL>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (URL url : targets) {
                    probe(url, callback);
                }
            }
        }, "NetDetect").start();
    }

    private void probe(final URL url, final NetDetectCallback callback) {
        long start = System.currentTimeMillis();
        int code = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(false);
            code = conn.getResponseCode();
        } catch (Exception e) {
            code = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final int responseCode = code;
        final long cost = System.currentTimeMillis() - start;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDetectResult(url, responseCode != -1, responseCode, cost);
                }
            });
        }
    }

    @Override
    public void updateUser(String userId) {
    }

    @Override
    public void addExtensions(HashMap<String, String> extensions) {
    }
}
