/*
 * Sends analytics events one at a time and keeps failed ones for a later retry. submitEvent builds
 * an EventRequestData and posts it, wrapped, through NetApiClient. On a non-success result or a
 * network failure, it stores the event's JSON through EventUtil. initDbEvent starts a single
 * background HandlerThread whose Handler runs DbUploadEventRunnable; the runnable is given that
 * handler so it can post itself again. Each submit reads BaseLibManager's static GAME_LAST_ACTION
 * and then overwrites it.
 */
package com.wf.sdk.base.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.analytics.database.DbUploadEventRunnable;
import com.wf.sdk.base.analytics.model.EventOtherInfo;
import com.wf.sdk.base.analytics.utils.EventRequestDataUtil;
import com.wf.sdk.base.analytics.utils.EventUtil;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.EventRequestData;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.LogUtil;

import org.json.JSONObject;

/**
 * 埋点入口：单条事件直接上报，上报失败时存入本地数据库，由 DbUploadEventRunnable 补传。
 */
public class AnalyticsDataApi {
    private static final String TAG = AnalyticsDataApi.class.getSimpleName();

    /**
     * 不为空时作为事件的 userId，优先于 BaseLibManager 中的 userId
     */
    public static String userId;

    /**
     * Null until initDbEvent runs; a non-null value marks the retry loop as started.
     */
    private static Handler sUploadHandler;

    /**
     * 启动本地事件补传循环（只启动一次），数据库读写在后台线程进行
     */
    public static synchronized void initDbEvent(Context context) {
        // The method is synchronized, so two first calls made at the same time still create only
        // one thread.
        if (sUploadHandler != null) {
            LogUtil.iT(TAG, "事件补传任务已启动");
            return;
        }
        HandlerThread thread = new HandlerThread("wf_event_upload", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        sUploadHandler = new Handler(thread.getLooper());
        // Uses the application context, so the long-lived runnable does not keep an Activity.
        sUploadHandler.post(new DbUploadEventRunnable(sUploadHandler, context.getApplicationContext()));
    }

    public static void submitEvent(int eventCode) {
        // No extra info, so assembleOtherInfo receives null.
        submitEvent(eventCode, null);
    }

    public static void submitEvent(int eventCode, EventOtherInfo otherInfo) {
        final EventRequestData data = new EventRequestData();
        data.type = eventCode;
        // 记录上一个动作，AppCrash 读取 GAME_LAST_ACTION
        data.lastAction = BaseLibManager.GAME_LAST_ACTION;
        // Updated before the request is sent, so an event that fails to upload still becomes the
        // last action.
        BaseLibManager.GAME_LAST_ACTION = eventCode;
        EventRequestDataUtil.assembleOtherInfo(data, otherInfo);

        final Context context = BaseLibManager.getInstance().getContext();
        NetApiClient.postEvent(context, data.assembleRequestDataWrapper(), new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                // A parsed reply carrying a failure code is also stored, so server rejections are
                // retried just like network errors.
                if (!result.success()) {
                    LogUtil.iT(TAG, "事件上报失败：" + result.code);
                    saveEvent(context, data);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                LogUtil.iT(TAG, "事件上报失败，存入本地");
                saveEvent(context, data);
            }
        });
    }

    private static void saveEvent(Context context, EventRequestData data) {
        // An event whose JSON cannot be built is dropped without being stored.
        JSONObject json = data.getJsonObject();
        if (json != null) {
            EventUtil.getInstance().saveEvent(context, json.toString());
        }
    }
}
