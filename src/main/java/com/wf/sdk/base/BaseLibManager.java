/*
 * Process-wide holder for the current Activity, Application, SDK config, game role and user id.
 * getContext prefers the Activity and falls back to the Application. The user id is kept both in
 * memory and in SpUtil storage, and reads fall back to storage when memory is empty. init records
 * the Application and config, then initializes ToastUtils and LogcatApi with that Application.
 */
package com.wf.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.wf.sdk.base.analytics.model.GameRoleInfo;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.log.LogcatApi;
import com.wf.sdk.base.utils.toast.ToastUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseLibManager {
    /**
     * Shared counter starting at 0; nothing in this class changes it.
     */
    public static AtomicInteger sidIndex = new AtomicInteger(0);

    public static int GAME_LAST_ACTION = 0;

    private static BaseLibManager sInstance;

    private Activity activity;
    private Application application;

    private String userId;
    private GameRoleInfo gameRoleInfo;
    private SdkConfig sdkConfig;

    public static BaseLibManager getInstance() {
        // The single instance is created on the first call and returned on every later call.
        if (sInstance == null) {
            sInstance = new BaseLibManager();
        }
        return sInstance;
    }

    private String getUserId() {
        return userId;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        if (activity != null) {
            return activity;
        }
        return application;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public SdkConfig getSdkConfig() {
        // Before init, or if init received null, each call returns a fresh default SdkConfig, so
        // changes made to that object are not kept.
        return sdkConfig != null ? sdkConfig : new SdkConfig();
    }

    public String getUserId(Context context) {
        // While the in-memory id is null or empty, for example before saveUserId has run in this
        // process, the id is read from SpUtil instead.
        return TextUtils.isEmpty(getUserId()) ? SpUtil.getUserId(context) : getUserId();
    }

    public void init(Application application,SdkConfig sdkConfig) {
        this.application = application;
        this.sdkConfig = sdkConfig;
        ToastUtils.init(application);
        LogcatApi.getInstance().init(application);
    }

    private boolean termAgree;

    public boolean isTermAgree() {
        return termAgree;
    }

    public boolean saveUserId(Context context, String userId) {
        // A null or empty id is rejected before memory or storage is touched.
        if (TextUtils.isEmpty(userId)) {
            return false;
        } else {
            this.setUserId(userId);
            if (SpUtil.setUserId(context, userId)) {
                return true;
            } else {
                // The id is already set in memory at this point. If the storage write reports
                // failure, the save still counts as successful when storage already holds the same
                // id.
                return userId.equals(SpUtil.getUserId(context));
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public void setTermAgree(boolean termAgree) {
        this.termAgree = termAgree;
    }

    /**
     * Generated once when the class loads: a random UUID with its hyphens removed, leaving 32 hex
     * characters that stay the same for the life of the process.
     */
    public static String sessionId = UUID.randomUUID().toString().replace("-", "");

}
