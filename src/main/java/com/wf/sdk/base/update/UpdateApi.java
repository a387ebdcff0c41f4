/*
 * Decides at two points in the game flow, SDK init and entering a role, whether to show the forced
 * update dialog, using the ForceUpdateConfig held by InitManager. When an update applies, the
 * dialog is shown and the caller's callback is never invoked; otherwise onContinue lets the game
 * go on.
 */
package com.wf.sdk.base.update;

import android.app.Activity;
import android.text.TextUtils;

import com.wf.sdk.base.constants.UpdatePoint;
import com.wf.sdk.base.init.InitManager;
import com.wf.sdk.base.init.model.ForceUpdateConfig;
import com.wf.sdk.base.update.callback.UpdateCallback;
import com.wf.sdk.base.update.dialog.UpdateAppDialog;
import com.wf.sdk.base.utils.LogUtil;

public class UpdateApi {

    private static final String TAG = UpdateApi.class.getSimpleName();

    private static UpdateApi instance;

    private UpdateApi() {
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static UpdateApi getInstance() {
        if (instance == null) {
            instance = new UpdateApi();
        }
        return instance;
    }

    public void checkUpdateWhenInit(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.INIT, callback);
    }

    public void checkUpdateWhenEnterGame(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.ENTER_ROLE, callback);
    }

    private void checkUpdate(Activity activity, UpdatePoint point, UpdateCallback callback) {
        ForceUpdateConfig updateConfig = InitManager.getInstance().getForceUpdateConfig();

        LogUtil.iT(TAG, "updateConfig:" + updateConfig);

        // All three must hold: a config exists, its updateType matches this check point's value,
        // and it has an apkUrl. So a config aimed at INIT is ignored by checkUpdateWhenEnterGame,
        // and the reverse.
        if (updateConfig != null
                && updateConfig.updateType == point.getValue()
                && !TextUtils.isEmpty(updateConfig.apkUrl)) {
            updateApp(activity, updateConfig);
        } else {
            if (callback != null) {
                callback.onContinue();
            }
        }
    }

    private void updateApp(Activity activity, ForceUpdateConfig config) {
        UpdateAppDialog dialog = new UpdateAppDialog(activity, config);
        dialog.show();
    }
}
