/*
 * Starts a probe of the given URLs through CnMixSdk. Each result it reports (URL, availability,
 * response code and time taken) passes on to the game's callback unchanged. One instance, made on
 * first use, serves all callers.
 */
package com.wf.sdk.plug;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.itfaces.WFINetDetectCallback;
import com.wf.sdk.utils.WFLogUtil;

import java.net.URL;
import java.util.List;

/**
 * 网络探测（游戏侧），结果逐个转给游戏的回调
 */
public class WFAppNetDetect {
    private static final String TAG = WFAppNetDetect.class.getSimpleName();
    private static WFAppNetDetect instance;

    private WFAppNetDetect() {
    }

    public static WFAppNetDetect getInstance() {
        if (instance == null) {
            instance = new WFAppNetDetect();
        }
        return instance;
    }

    public void startNetDetect(List<URL> urls, final WFINetDetectCallback callback) {
        WFLogUtil.iT(TAG, "startNetDetect:" + urls);
        CnMixSdk.getInstance().startNetDetect(urls, new NetDetectCallback() {
            @Override
            public void onDetectResult(URL url, boolean available, int responseCode, long costMillis) {
                // A null callback is allowed: the probe still runs and its results are dropped.
                if (callback != null) {
                    callback.onDetectResult(url, available, responseCode, costMillis);
                }
            }
        });
    }
}
