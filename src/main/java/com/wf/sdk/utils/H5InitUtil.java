/*
 * Runs a fixed start-up chain for an activity, each step started from the previous step's
 * callback: phone-state permission request, OAID setup through InitUtil, SDK init data from
 * InitManager, then the init-time update check, whose onContinue finally reports to the caller's
 * callback. The callback lives in a field of the lazily created singleton, so a second init call
 * replaces the callback of a chain still in progress.
 */
package com.wf.sdk.utils;

import android.app.Activity;

import com.wf.sdk.base.init.InitManager;
import com.wf.sdk.base.init.interfaces.IInitDataCallBack;
import com.wf.sdk.base.init.model.InitResponseData;
import com.wf.sdk.base.interfaces.ICommonOneResultCallBack;
import com.wf.sdk.base.update.UpdateApi;
import com.wf.sdk.base.update.callback.UpdateCallback;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.itfaces.ICommonResultCallBack;

public class H5InitUtil {

    public static final int READ_PHONE_STATE = 3;
    private static final String TAG = H5InitUtil.class.getSimpleName();
    private static H5InitUtil instance;
    private ICommonResultCallBack commonResultCallBack;

    private void checkUpdate(final Activity context) {
        UpdateApi.getInstance().checkUpdateWhenInit(context, new UpdateCallback() {
            @Override
            public void onContinue() {
                // If init was given a null callback, the chain ends here without reporting.
                if (commonResultCallBack != null) {
                    commonResultCallBack.onResult();
                }
            }
        });
    }

    public static H5InitUtil getInstance() {
        if (instance == null) {
            instance = new H5InitUtil();
        }
        return instance;
    }

    private void initData(final Activity context) {
        InitManager.getInstance().initData(context, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData initResponseData) {
                // Only onSuccess is handled here, so the update check and the caller's callback
                // follow only after init data succeeds.
                checkUpdate(context);
            }
        });
    }

    private void onInitOaId(final Activity context) {
        LogUtil.iT(TAG, "onInitOaid");
        InitUtil.initOaid(context, new ICommonResultCallBack() {
            @Override
            public void onResult() {
                initData(context);
            }
        });
    }

    public void init(Activity context, ICommonResultCallBack commonResultCallBack) {
        this.commonResultCallBack = commonResultCallBack;
        // OAID setup is started from this callback, so it waits for the permission step to report
        // back.
        new RequestPhoneStatePermission().initPermission(context, new ICommonOneResultCallBack() {
            @Override
            public void onResult() {
                onInitOaId(context);
            }
        });
    }

}
