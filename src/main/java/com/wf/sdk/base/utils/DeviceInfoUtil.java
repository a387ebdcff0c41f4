/*
 * Caches device and app facts in static fields so that each is fetched once per process, from
 * DeviceUtil or from ConfigFileUtil.getMetaData, and reused afterwards. Each getter checks its
 * field's marker and fetches only on a miss. The marker is null for most fields, 0 for versionCode
 * and emptiness for realImei. getAndroidId and getImei share one field, so whichever runs first
 * fills it for both.
 */
package com.wf.sdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wf.sdk.base.constants.CommonConstants;

/**
 * 设备信息相关工具类
 */
public class DeviceInfoUtil {

    private final static String TAG = DeviceInfoUtil.class.getSimpleName();
    /**
     * Shared by getAndroidId and getImei; it stays null until one of them runs.
     */
    private static String androidId;
    private static String cpuInfo =null;
    private static String lang =null;
    private static String memInfo=null;
    private static String mobileBrand=null;
    private static String mobileModel=null;
    private static String netType=null;
    private static String osVersion=null;
    private static String osVersionName=null;
    private static String phoneModel=null;
    private static String realImei=null;
    /**
     * Cached app version code, where 0 marks not yet fetched.
     */
    private static long  versionCode  = 0;
    private static String sdkAccountVersion=null;
    private static String sdkPayVersion=null;
    private static String sdkVersion=null;
    private static String versionName=null;

    /**
     * @param ac 活动上下文
     * @return androidid 唯一id
     */
    public static String getAndroidId(Context ac) {
        if( androidId == null ){
            androidId =  DeviceUtil.getAndroidId(ac);
            LogUtil.iT(TAG , "第一次取值 android_id :" + androidId);
        }else{
            LogUtil.iT(TAG , "android_id 已经取过值:" + androidId);
        }
        return androidId;
    }

    /**
     * @return cpu 信息
     */
    public static String getCpuInfo() {
        if(cpuInfo == null){
            cpuInfo = DeviceUtil.getCpuInfo();
        }
        return cpuInfo;
    }

    /**
     * @param ac 上下文
     * @return androidid 唯一id
     */
    public static String getImei(Context ac) {
        // Returns the same Android ID as getAndroidId rather than a separate value, and fills the
        // shared cache if it is still empty.
        if( androidId ==null){
            androidId = DeviceUtil.getAndroidId(ac);
            LogUtil.iT(TAG , "第一次取值 android_id :" + androidId);
        }else{
            LogUtil.iT(TAG , "android_id 已经取过值:" + androidId);
        }

        return androidId;
    }

    /**
     * @param ac 上下文变量
     * @return 国家信息
     */
    public static String getLang(Context ac) {
        if(lang == null){
            lang = DeviceUtil.getLanCountry(ac);
        }
        return  lang;
    }

    /**
     * @param ac 活动上下文
     * @return 内存使用情况
     */
    public static String getMemInfo(Context ac) {
        // The three parts are joined with commas in the order total memory, available memory, then
        // this app's usage.
        if( memInfo ==null){
            //总内存 可用内存 当前应用占用内存
            memInfo = DeviceUtil.getTotalMemory(ac)
                    +"," + DeviceUtil.getAvailMemory(ac)
                    +"," + DeviceUtil.getCurrAppUsageMemory(ac);
            // Removes all whitespace and every "B" or "b", then uppercases. For instance, parts
            // reading "3.5 GB", "1.2 GB" and "80 MB" would become "3.5G,1.2G,80M".
            memInfo = memInfo.replaceAll("\\s+|B|b" , "");
            memInfo = memInfo.toUpperCase();
        }
        return memInfo;
    }

    /**
     * @return 手机品牌
     */
    public static String getMobileBrand() {
        if(mobileBrand == null){
            mobileBrand = DeviceUtil.getMobileBrand();
        }
        return mobileBrand;
    }

    /**
     * @return 手机型号
     */
    public static String getMobileModel() {
        if(mobileModel == null){
            mobileModel = DeviceUtil.getMobileModel();
        }
        return mobileModel;
    }

    /**
     * @param ac 活动上下文
     * @return 设备网络型号
     */
    public static String getNetType(Context ac) {
        if(netType == null){
            netType = DeviceUtil.getNetType(ac);
        }
        return netType;
    }

    /**
     * @return 当前系统版本
     */
    public static String getOsVersion() {
        if( osVersion == null){
            osVersion = DeviceUtil.getMobileOsLevel();
        }
        return osVersion ;
    }

    /**
     * @return 操作系统版本号
     */
    public static String getOsVersionName() {
        if( osVersionName ==  null){
            osVersionName =  DeviceUtil.getMobileOs();
        }
        return osVersionName;
    }

    /**
     * @return 手机型号
     */
    public static String getPhoneModel() {
        if(phoneModel == null ){
            // Cached separately from mobileModel, although both come from
            // DeviceUtil.getMobileModel.
            phoneModel = DeviceUtil.getMobileModel();
        }
        return phoneModel;
    }

    // 获取 改手机真实的 imei号码

    /**
     * @param cxt 上下文数据
     * @return
     */
    public static String getRealImei(Context cxt) {

        // Uses an emptiness test rather than a null test, so an empty result is fetched again on
        // every call, and callers then receive "unknown" instead of "".
        if(TextUtils.isEmpty(realImei)){
            realImei = DeviceUtil.getRealImei(cxt);
            LogUtil.iT(TAG , "第一次取值 IMEI :"+realImei);
        }else{
            LogUtil.iT(TAG , "IMEI 已经取过值:"+realImei);
        }

        if(TextUtils.isEmpty(realImei)){
            return "unknown";
        }


        return realImei;
    }

    public static String getSdkAccountVersion(Context ac){
        if(sdkAccountVersion == null){
            // getMetaData returns "" for an absent key, and that "" is cached as non-null, so a
            // missing key is never looked up again; the same holds for the two version getters
            // below.
            sdkAccountVersion = ConfigFileUtil.getMetaData(ac , CommonConstants.KEY_SDKVERSION_ACCOUNT);
        }

        return sdkAccountVersion;
    }
    public static String getSdkPayVersion(Context ac){
        if(sdkPayVersion == null){
            sdkPayVersion = ConfigFileUtil.getMetaData(ac , CommonConstants.KEY_SDKVERSION_PAY);
        }
        return sdkPayVersion;
    }

    public static String getSdkVersion(Context ac){
        if(sdkVersion == null){
            sdkVersion = ConfigFileUtil.getMetaData(ac, CommonConstants.KEY_SDKVERSION_FRAMEWORK);
        }
        return sdkVersion;
    }

    /**
     * @param ac 获取当前app版本 code
     * @return 版本
     */
    public static long getVersionCode(Context ac) {
        // A fetched value of 0 leaves the marker in place, so such an app is queried again on
        // every call.
        if (0 == versionCode) {
            versionCode = DeviceUtil.getAppVersionCode(ac);
        }
        return versionCode;
    }

    /**
     * @param ac 获取当前app 版本名称
     * @return 版本名
     */
    public static String getVersionName(Context ac) {
        // A null result from DeviceUtil keeps the marker, so the lookup repeats on the next call.
        if (versionName == null) {
            versionName = DeviceUtil.getVersionName(ac);
        }
        return versionName;
    }
}
