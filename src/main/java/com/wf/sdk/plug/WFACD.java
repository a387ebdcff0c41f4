/*
 * Exposes a typed ad API to the game and maps it onto CnMixSdk's reward-video calls. Readiness
 * checks, loading and showing go to the reward-video methods of CnMixSdk whatever type or
 * placement the caller passes. setaCdSDKListener installs a bridge that reports each reward-video
 * event to the game listener with type REWARD_VEDIO and id "1".
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.itfaces.WFACdSDKListener;
import com.wf.sdk.utils.WFLogUtil;

import java.util.List;

public class WFACD {

    private static final String TAG = WFACD.class.getSimpleName();
    private static WFACD instance = null;
    private WFACdSDKListener aCdSDKListener;

    private WFACD() {
    }

    public static WFACD getInstance() {
        if (instance == null) {
            instance = new WFACD();
        }
        return instance;
    }

    /**
     * Type codes passed to the game listener; this class only ever reports REWARD_VEDIO.
     */
    public static class ACDType {
        public static final int COMMON_VEDIO = 1;
        public static final int REWARD_VEDIO = 2;
        public static final int INTERSTIAL = 4;
    }

    public boolean isADReady(Activity activity, int type, String placeId) {
        return CnMixSdk.getInstance().isRewardVideoReady();
    }

    public void load(Activity activity, int type, List <String> posIds, List <String> contextIds) {
        CnMixSdk.getInstance().loadRewardVideo();
    }

    public void setaCdSDKListener(final WFACdSDKListener aCdSDKListener) {
        WFLogUtil.iT(TAG, "setaCdSDKListener");
        this.aCdSDKListener = aCdSDKListener;
        // A null listener is stored but no bridge is registered, so the callback held by CnMixSdk
        // is not replaced.
        if (aCdSDKListener == null) {
            return;
        }
        CnMixSdk.getInstance().setRewardVideoCallback(new IAdvertisementCallback() {
            @Override
            public void onLoadSuccess() {
                aCdSDKListener.onLoadSuccess(ACDType.REWARD_VEDIO, "1");
            }

            @Override
            public void onLoadFail(String code, String msg) {
                // Only the message is forwarded; the failure code from CnMixSdk is not passed on.
                aCdSDKListener.onLoadFail(ACDType.REWARD_VEDIO, "1", msg);
            }

            @Override
            public void onShowAd() {
                aCdSDKListener.onShowAd(ACDType.REWARD_VEDIO, "1");
            }

            @Override
            public void onReward() {
                // A granted reward is reported to the game as a completed ad.
                aCdSDKListener.onCompleteAd(ACDType.REWARD_VEDIO, "1");
            }

            @Override
            public void onCloseAd() {
                aCdSDKListener.onCloseAd(ACDType.REWARD_VEDIO, "1");
            }
        });
    }


    public void showVideo(Activity activity, int type, String placeIds) {
        WFLogUtil.iT(TAG, "showVideo called;  type:" + type + ",placeId:" + placeIds);
        CnMixSdk.getInstance().showRewardVideo();
    }
}
