/*
 * Converts game share parameters into the CnMixSdk share format and routes the result back to the
 * game's callback. share stores the callback, then registers a bridge whose success and cancel
 * events go through onShareSuccess and onShareFail. Only the most recent callback is kept, and
 * results arriving with none stored are only logged.
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.obj.WFShareParams;
import com.wf.sdk.utils.DataBeanUtil;
import com.wf.sdk.utils.WFLogUtil;

public class WFShare {
    private final String TAG = getClass().getSimpleName();
    private static WFShare instance = null;

    private ShareCallback shareCallback;

    private WFShare() {

    }

    public void init() {

    }

    private void init(Activity activity) {

    }

    public static WFShare getInstance() {
        if (instance == null) {
            instance = new WFShare();
        }
        return instance;
    }

    public void onShareFail() {
        // A failed share is reported to the game as onCancel.
        if (shareCallback != null) {
            shareCallback.onCancel();
        } else {
            WFLogUtil.iT(TAG, "shareCallback is null");
        }
    }

    public void onShareSuccess() {
        if (shareCallback != null) {
            shareCallback.onSuccess();
        } else {
            WFLogUtil.iT(TAG, "shareCallback is null");
        }
    }

    public void share(Activity activity, WFShareParams wfShareParams, ShareCallback shareCallback) {
        // Each share replaces the stored callback, so a result from an earlier share reaches the
        // newest callback.
        this.shareCallback = shareCallback;
        ShareInfo shareInfo = DataBeanUtil.getShareInfo(wfShareParams);

        CnMixSdk.getInstance().share(activity, shareInfo, new AppShare.ShareCallback() {
            @Override
            public void onSuccess() {
                WFShare.this.onShareSuccess();
            }

            @Override
            public void onCancel() {
                WFShare.this.onShareFail();
            }
        });
    }


    public int supportShare() {
        WFLogUtil.iT(TAG, "supportShare called ");
        // The support flag comes from CnMixSdk unchanged.
        return CnMixSdk.getInstance().supportShare();
    }

    /**
     * Game-facing result callback; a failure is reported through onCancel.
     */
    public interface ShareCallback {
        void onSuccess();

        void onCancel();
    }
}
