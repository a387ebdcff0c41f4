/*
 * Builds the server endpoint strings from two SDK config values: OL_HOST for the SDK paths and
 * Event_URL for the log upload endpoints. Most endpoints are static fields built from a chain of
 * prefixes: the host, then the sdk path, then the app, user or business group. The channel helpers
 * add a slash and a channel code to the end.
 */
package com.wf.sdk.base.utils;

import com.wf.sdk.base.BaseLibManager;

/**
 * 服务器接口地址类
 */
public class CnUrl {

    private static final String TAG = CnUrl.class.getSimpleName();

    // 域名
    public static final String URL_HOST = BaseLibManager.getInstance().getSdkConfig().getString("OL_HOST");

    //日志数据上传请求地址
    public static String URL_CRASH_UPLOAD = getEventUrl() + "/api/log/reportError";

    //事件数据上传请求地址
    public static String URL_EVENT_UPLOAD = getEventUrl() + "/api/log/reportEvent";

    //sdk
    public static String SDK_PATH = URL_HOST + "/sdk";

    //app
    public static String APP_PATH = SDK_PATH + "/app";
    /**
     * Static fields initialize in text order, so each derived path must stay below the prefix it
     * builds on.
     */
    public static String USER_PATH = SDK_PATH + "/user";
    public static String BUSINESS_PATH = SDK_PATH + "/business";

    // 游戏初始化请求地址
    public static String URL_AGREEMENT = APP_PATH + "/getUserAgreement";
    public static String URL_INIT = APP_PATH + "/initSdk";
    public static String URL_CHANNEL_UPDATE = APP_PATH + "/gameUpdate";

    //user
    public static String URL_BIND_IDCARD = USER_PATH + "/bindIdCard";
    public static String URL_USER_VERIFY = USER_PATH + "/login";

    //business
    public static String URL_ORDER_VERIFY = BUSINESS_PATH + "/callback";
    public static String URL_PAY_WAY = BUSINESS_PATH + "/getBusinessWay";
    public static String URL_UPDATE_ORDER = BUSINESS_PATH + "/updateOrderInfo";
    private static String URL_GENERATE_ORDER = BUSINESS_PATH + "/generateOrder";
    public static String URL_QUERY_ORDER = BUSINESS_PATH + "/queryOrderById";

    public static String URL_GET_ACTIVITY = SDK_PATH + "/activity/query";
    public static String URL_UPDATE = URL_HOST + "/login/init/updateMsg";


    // 防沉迷
    public static String URL_ANTI_ADDICTION_UPLOAD = USER_PATH + "/nppaHeartBeat";


    /**
     * Reads the config on every call. The two upload fields still keep the value read when the
     * class was initialized.
     */
    public static String getEventUrl() {
        return BaseLibManager.getInstance().getSdkConfig().getString("Event_URL");
    }


    public static String getUpdateOrderUrl(String channelCode) {
        return URL_UPDATE_ORDER + "/" + channelCode;
    }

    public static String getOrderVerifyUrl(String channelCode) {
        return URL_ORDER_VERIFY + "/" + channelCode;
    }

    public static String getChannelUserVerifyUrl(String channelCode) {
        return URL_USER_VERIFY + "/" + channelCode;
    }

    /**
     * The only way to reach the private generate-order path. For example, channel code abc gives
     * that path followed by /abc.
     */
    public static String getChannelOrderUrl(String channelCode) {
        return URL_GENERATE_ORDER + "/" + channelCode;
    }

    public static String getChannelUpdateUrl(String channelCode) {
        return URL_CHANNEL_UPDATE + "/" + channelCode;
    }
}
