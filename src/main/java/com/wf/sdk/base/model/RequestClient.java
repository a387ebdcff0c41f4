/*
 * Describes the calling client for requests. The constructor fills the session, platform, first
 * startup time, SDK versions and tracking fields, while initDeviceInfo separately fills hardware,
 * OS, network and identifier fields. Callers decide when that second step runs, so the fields it
 * sets stay null until then. toJson serializes every field with the shared Gson instance.
 */
package com.wf.sdk.base.model;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.utils.EventUtil;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.DeviceUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

public class RequestClient {
    public String clientSid;
    public String platform; //统一值 android
    public String versionCode;
    public String versionName;
    public String imei;
    public String androidId;
    public String osVersion; //用户操作系统版本
    public String oaid;
    public String model; //设备型号
    public String netType;
    public String cpuInfo;
    public String memInfo;
    public String osLang;
    public String firstStartupTime;
    public String sdkVersion;
    public String sdkVersionPay;
    public String sdkVersionAccount;
    public String deviceId;
    public String trackId;
    public String trackType;
    public String deviceType;
    public String brand;

    public RequestClient(Context context) {
        clientSid = BaseLibManager.sessionId;
        platform = "android";
        firstStartupTime = String.valueOf(SpUtil.getFirstStartTime(context));
        sdkVersion = DeviceInfoUtil.getSdkVersion(context);
        sdkVersionAccount = DeviceInfoUtil.getSdkAccountVersion(context);
        sdkVersionPay = DeviceInfoUtil.getSdkPayVersion(context);
        // Track id and type are both read only when a track type exists, so neither is set when it
        // is null.
        if (EventUtil.getInstance().getTrackType() != null) {
            trackId = EventUtil.getInstance().getTrackId();
            trackType = EventUtil.getInstance().getTrackType().getType();
        }
    }

    /**
     * Does nothing on a null context; otherwise it overwrites each device field on every call.
     */
    public void initDeviceInfo(Context context) {
        if (context != null) {
            imei = DeviceInfoUtil.getRealImei(context);
            androidId = DeviceInfoUtil.getAndroidId(context);
            model = DeviceInfoUtil.getMobileModel();
            // versionCode is stored as text here, whereas EventRequestData keeps it as a Long.
            versionCode = String.valueOf(DeviceInfoUtil.getVersionCode(context));
            versionName = DeviceInfoUtil.getVersionName(context);
            osVersion = DeviceInfoUtil.getOsVersionName();
            oaid = DeviceUtil.getOaid(context);
            netType = DeviceInfoUtil.getNetType(context);
            cpuInfo = DeviceInfoUtil.getCpuInfo();
            memInfo = DeviceInfoUtil.getMemInfo(context);
            osLang = DeviceInfoUtil.getLang(context);
            // deviceId repeats the Android ID, with deviceType naming its kind, the same pairing
            // EventRequestData uses.
            deviceType = "android_id";
            deviceId = DeviceInfoUtil.getAndroidId(context);
            brand = DeviceInfoUtil.getMobileBrand();
        }
    }

    public String toJson() {
        return GsonFactory.getSingletonGson().toJson(this);
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields and labels platform as name; tracking fields, device
        // id and brand are left out.
        return "RequestClient{" +
                "name='" + platform + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", imei='" + imei + '\'' +
                ", androidId='" + androidId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", netType='" + netType + '\'' +
                ", cpuInfo='" + cpuInfo + '\'' +
                ", memInfo='" + memInfo + '\'' +
                ", osLang='" + osLang + '\'' +
                ", firstStartupTime='" + firstStartupTime + '\'' +
                ", sdkVersion=" + sdkVersion +
                '}';
    }
}
