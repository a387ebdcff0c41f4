/*
 * Stand-in for an outside reward-video ad plug-in (type 6 in wf_plugin_config.properties).
 * A plain ad service: load makes one ad ready, show plays it, grants the reward and closes it;
 * every event goes through PluginAdvertisementAdapter's callbacks, posted on the main thread.
 */
package plugin.stub;

import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.adapter.PluginAdvertisementAdapter;

public class AdPlugin extends PluginAdvertisementAdapter {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public AdPlugin() {
    }

    @Override
    public void loadRewardVideo() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                onAcdLoadSuccess();
            }
        });
    }

    @Override
    public boolean isRewardVideoReady() {
        return ready;
    }

    @Override
    public void showRewardVideo() {
        if (!ready) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAcdLoadFail("-1", "no ad loaded");
                }
            });
            return;
        }
        // 一次加载只能播放一次
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowAd();
                onAcdReward();
                onAcdClose();
            }
        });
    }
}
