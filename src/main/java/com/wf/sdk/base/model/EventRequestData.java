/*
 * Builds one analytics event record. The constructor stamps the session, a sequence number, the
 * time, tracking fields and role fields, then adds the user, the runtime and, once the terms are
 * agreed, network, version and device fields. The record can be wrapped for sending or turned into
 * a JSONObject through Gson.
 */
package com.wf.sdk.base.model;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.analytics.model.GameRoleInfo;
import com.wf.sdk.base.analytics.utils.EventRequestDataUtil;
import com.wf.sdk.base.analytics.utils.EventUtil;
import com.wf.sdk.base.constants.TrackType;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

//埋点请求参数体
@SuppressWarnings("unused")
public class EventRequestData extends GameRoleInfo {
    public long occurTime; //毫秒,发生时间
    public String sid;
    public int sidIndex;

    public String netType;
    public String deviceType;
    public String deviceId;
    public String versionName;
    public Long versionCode;
    public String content;

    public long runtimeMilliseconds;
    public String userId; //用户id
    public String errCode;
    public String errMsg;
    //动作行为
    public Integer type;
    public String errorMethodName;
    public String errorClassName;
    public Integer errorLineNumber;
    public String toponPlacementId;
    public String toponAdFormat;
    public String toponAdSourceId;
    public String toponNetworkPlacementId;
    public String toponNetworkFirmId;
    public String toponShowId;
    public String paySdk;
    public String payOrder;
    public Integer payAmount;
    public String payCode;
    public String exceptionClassName;
    public Integer lastAction; //上一个动作行为

    public String trackId;

    public String trackType;
    public String tags;


    @SuppressWarnings("all")
    public EventRequestData() {
        sid = BaseLibManager.sessionId;
        assembleBaseRequestData();
    }


    private void assembleBaseRequestData() {

        Context context = BaseLibManager.getInstance().getContext();
        // Each new event takes the next value from the shared counter, so events in one session
        // can be ordered even when their occurTime is equal.
        sidIndex = BaseLibManager.sidIndex.getAndIncrement();
        occurTime = System.currentTimeMillis();

        trackId = EventUtil.getInstance().getTrackId();
        TrackType trackType = EventUtil.getInstance().getTrackType();
        if (trackType != null) {
            this.trackType = trackType.getType();
        }

        // Role info and tracking fields are filled before the context check, so an event built
        // without a context still carries them, while userId, runtimeMilliseconds and the device
        // fields keep their defaults.
        EventRequestDataUtil.assembleRoleInfo(this);
        if (context == null) {
            return;
        }

        // A userId set on AnalyticsDataApi takes precedence over the one BaseLibManager looks up
        // from the context.
        if (AnalyticsDataApi.userId != null) {
            userId = AnalyticsDataApi.userId;
        } else {
            userId = BaseLibManager.getInstance().getUserId(context);
        }

        // Time since the stored start time; for example, now 10000 and start 4000 gives 6000.
        runtimeMilliseconds = System.currentTimeMillis() - SpUtil.getCurrentStartTime(context);

        // Device and app details are only collected after the user has agreed to the terms;
        // otherwise they stay null.
        if (BaseLibManager.getInstance().isTermAgree()) {
            netType = DeviceInfoUtil.getNetType(context);
            versionName = DeviceInfoUtil.getVersionName(context);
            versionCode = DeviceInfoUtil.getVersionCode(context);
            deviceType = "android_id";
            deviceId = DeviceInfoUtil.getAndroidId(context);
        }
    }

    public EventRequestDataWrapper assembleRequestDataWrapper() {
        EventRequestDataWrapper eventRequestDataWrapper = new EventRequestDataWrapper();
        eventRequestDataWrapper.addData(this);
        return eventRequestDataWrapper;
    }

    public JSONObject getJsonObject() {

        // Serializes through Gson and parses the result again, so field names become JSON keys; a
        // parse failure is printed and null is returned.
        String json = GsonFactory.getSingletonGson().toJson(this);
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
