/*
 * Static entry points for each server call. Every method builds a CommonTask, or a
 * CommonMinPriorityTask for events, optionally attaches a RequestHeader, and executes it against a
 * CnUrl address with the request data; results go to the given ITaskListener. The class passed to
 * CommonTask names the type the response is parsed into. Versioned calls add a header only when
 * the version is above 1, and the two event-reporting calls only log, sending nothing, when
 * CnUrl.getEventUrl is empty.
 */
package com.wf.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wf.sdk.base.antiaddiction.model.AntiResponseData;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyRequestData;
import com.wf.sdk.base.init.model.InitResponseData;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ChannelOrderVerifyResponseData;
import com.wf.sdk.base.model.ChannelUserVerifyResponseData;
import com.wf.sdk.base.model.EventRequestDataWrapper;
import com.wf.sdk.base.model.RequestHeader;
import com.wf.sdk.base.model.UserInfoRequestData;
import com.wf.sdk.base.pay.model.BaseVerifyInfo;
import com.wf.sdk.base.pay.model.OrderRequestData;
import com.wf.sdk.base.pay.model.QueryOrderRequestData;
import com.wf.sdk.base.pay.model.QueryOrderResponseData;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.term.UserAgreementManager;
import com.wf.sdk.base.term.model.UserAgreementReponseData;
import com.wf.sdk.base.term.model.UserAgreementRequestData;
import com.wf.sdk.base.thread.JavaDeliver;
import com.wf.sdk.base.thread.task.CommonMinPriorityTask;
import com.wf.sdk.base.thread.task.CommonTask;
import com.wf.sdk.base.update.model.ChannelUpdateRequestData;
import com.wf.sdk.base.update.model.ChannelUpdateResponseData;
import com.wf.sdk.base.utils.CnUrl;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.webactivities.model.WebActiviesRequestData;
import com.wf.sdk.base.webactivities.model.WebActiviesResponseData;

public class NetApiClient {
    private final static String TAG = NetApiClient.class.getSimpleName();


    /**
     * api接口: 获取初始化配置
     *
     * @param activity 上下文对象
     * @param listener 结果回调接口
     */
    public static void getInitData(Activity activity, ITaskListener<InitResponseData> listener) {
        // The fourth argument is the show-loading flag; verifyOrderByVersion passes its
        // showLoading parameter in that slot. false means the init request asks for no loading
        // indicator.
        CommonTask task = new CommonTask(activity, listener, InitResponseData.class, false);
        task.execute(CnUrl.URL_INIT);
    }

    /**
     * api接口: 读取游戏配置的用户协议相关信息
     *
     * @param activity    上下文对象
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void getAgreementConfig(Activity activity, UserAgreementRequestData requestData, ITaskListener<UserAgreementReponseData> listener) {
        CommonTask task = new CommonTask(activity, listener, UserAgreementReponseData.class, false);
        task.execute(CnUrl.URL_AGREEMENT, requestData);
    }

    /**
     * api接口: 实名认证
     *
     * @param activity    上下文对象
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void verifyIdCard(Activity activity, AntiVerifyRequestData requestData, ITaskListener listener) {
        // Uses the two-argument CommonTask constructor, so no response class and no show-loading
        // flag are given.
        CommonTask task = new CommonTask(activity, listener);
        task.execute(CnUrl.URL_BIND_IDCARD, requestData);
    }

    /**
     * api接口: 渠道用户验证（登录）
     *
     * @param context     上下文对象
     * @param version     接口版本
     * @param channelCode 渠道编码
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void verifyUserByVersion(Context context, int version, String channelCode, Object requestData, ITaskListener listener) {
        // CnUrl derives the URL from channelCode, so each channel posts to its own verify address.
        CommonTask task = new CommonTask(context, listener, ChannelUserVerifyResponseData.class);
        // Example: version 2 attaches a header carrying version 2, while version 1 or 0 sends no
        // RequestHeader at all.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            task.setRequestHeader(requestHeader);
        }
        task.execute(CnUrl.getChannelUserVerifyUrl(channelCode), requestData);
    }

    /**
     * api接口: 渠道订单校验
     *
     * @param context     上下文对象
     * @param version     接口版本
     * @param url         请求地址
     * @param requestData 请求参数
     * @param showLoading 是否显示加载框
     * @param listener    结果回调接口
     */
    public static void verifyOrderByVersion(Context context, int version, String url, Object requestData, boolean showLoading, ITaskListener listener) {
        // Unlike the other versioned calls, the caller supplies the full URL and chooses whether a
        // loading indicator is shown.
        CommonTask task = new CommonTask(context, listener, ChannelOrderVerifyResponseData.class, showLoading);
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            task.setRequestHeader(requestHeader);
        }
        task.execute(url, requestData);
    }

    /**
     * 生成订单（接口版本1）
     *
     * @param context     上下文对象
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void generateOrder(Context context, String channelCode, OrderRequestData<BaseVerifyInfo> requestData, ITaskListener listener) {
        // Fixed at version 1, so the order request never carries a version header.
        generateOrderByVersion(context, 1, channelCode, requestData, listener);
    }

    /**
     * api接口：调用渠道订单接口
     *
     * @param context     上下文对象
     * @param version     接口版本
     * @param channelCode 渠道编码
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void generateOrderByVersion(Context context, int version, String channelCode, OrderRequestData<BaseVerifyInfo> requestData, ITaskListener listener) {
        // The response is parsed as ThirdOrderResponseData, the same type ChannelSdkAdapter passes
        // to parseChannelPayInfo.
        CommonTask task = new CommonTask(context, listener, ThirdOrderResponseData.class);
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            task.setRequestHeader(requestHeader);
        }
        task.execute(CnUrl.getChannelOrderUrl(channelCode), requestData);
    }

    /**
     * api接口：上报事件数据
     *
     * @param context
     * @param requestData
     * @param listener
     */
    public static void postEvent(Context context, EventRequestDataWrapper requestData, ITaskListener listener) {
        String eventUrl = CnUrl.getEventUrl();
        // An empty event address means events are not configured, so no task is built and the
        // listener is never called.
        if (TextUtils.isEmpty(eventUrl)) {
            LogUtil.iT(TAG, "事件地址为空，请检查配置");
        } else {
            //设置上报加密方式
            RequestHeader requestHeader = new RequestHeader();
            // The encryption choice for tracking data comes from UserAgreementManager and travels
            // in the header's em field.
            requestHeader.em = UserAgreementManager.getInstance().getTrackEncryptWay();
            // Events use the minimum-priority task type and turn off the loading indicator.
            CommonMinPriorityTask task = new CommonMinPriorityTask(context, listener);
            task.setRequestHeader(requestHeader).setShowLoading(false)
                    .execute(CnUrl.URL_EVENT_UPLOAD, requestData);
        }
    }

    /**
     * api接口：订单查询
     *
     * @param context     上下文对象
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void queryOrder(Context context, QueryOrderRequestData requestData, Class clazz, ITaskListener<QueryOrderResponseData> listener) {
        // The caller picks the response class passed to CommonTask, while the listener is typed
        // for QueryOrderResponseData; no loading indicator is requested.
        CommonTask task = new CommonTask(context, listener, clazz, false);
        task.execute(CnUrl.URL_QUERY_ORDER, requestData);
    }

    /**
     * api接口：定时校验防沉迷
     *
     * @param activity    上下文对象
     * @param requestData 请求参数
     * @param listener    结果回调接口
     */
    public static void postAntiHeartBeat(Activity activity, UserInfoRequestData requestData, ITaskListener<AntiResponseData> listener) {
        // Anti-addiction heartbeats run without a loading indicator, and the response is parsed as
        // AntiResponseData.
        CommonTask task = new CommonTask(activity, listener, AntiResponseData.class, false);
        task.execute(CnUrl.URL_ANTI_ADDICTION_UPLOAD, requestData);
    }

    /**
     * api接口：异常数据上报
     *
     * @param context
     * @param requestData
     * @param listener
     */
    public static void postExceptionData(Context context, EventRequestDataWrapper requestData, ITaskListener<Object> listener) {
        String eventUrl = CnUrl.getEventUrl();
        if (TextUtils.isEmpty(eventUrl)) {
            LogUtil.iT(TAG, "事件地址为空，请检查配置");
        } else {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.em = UserAgreementManager.getInstance().getTrackEncryptWay();
            // Crash reports reuse the event address check and em header, but post to
            // URL_CRASH_UPLOAD and parse the response as UserAgreementReponseData.
            CommonTask task = new CommonTask(context, listener, UserAgreementReponseData.class, false);
            // Of all the calls here, only this one sets a deliverer, JavaDeliver, on the task
            // before executing it.
            task.setRequestHeader(requestHeader).setShowLoading(false)
                    .setDeliver(JavaDeliver.getInstance())
                    .execute(CnUrl.URL_CRASH_UPLOAD, requestData);
        }
    }

    /**
     * api接口：获取游戏活动
     *
     * @param context
     * @param requestData
     * @param listener
     */
    public static void getWebActivities(Context context, WebActiviesRequestData requestData, ITaskListener<WebActiviesResponseData> listener) {
        // Uses the three-argument constructor, so no show-loading flag is passed for activity
        // requests.
        CommonTask task = new CommonTask(context, listener, WebActiviesResponseData.class);
        task.execute(CnUrl.URL_GET_ACTIVITY, requestData);
    }

    /**
     * api接口：渠道更新
     *
     * @param activity
     * @param version
     * @param channelCode
     * @param requestData
     * @param listener
     */
    public static void checkChannelUpdate(Activity activity, int version, String channelCode, ChannelUpdateRequestData requestData, ITaskListener<ChannelUpdateResponseData> listener) {
        CommonTask task = new CommonTask(activity, listener, ChannelUpdateResponseData.class);
        // Same version-header rule as the verify and order calls; the URL again comes from
        // channelCode through CnUrl.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            task.setRequestHeader(requestHeader);
        }
        task.execute(CnUrl.getChannelUpdateUrl(channelCode), requestData);
    }
}
