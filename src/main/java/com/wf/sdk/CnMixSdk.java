/*
 * Public facade that game code calls for SDK lifecycle, login, payment, sharing, ads, device IDs
 * and support queries. getInstance creates the singleton lazily and wraps CnSdkImpl in a
 * java.lang.reflect.Proxy whose invocation handler is an SdkProxy. Nearly every method logs
 * through LogUtil and then calls the same-shaped method on that proxy, so each call passes through
 * the handler before it reaches CnSdkImpl. The exceptions are isCpDebug and getPurchaseSdkInfo,
 * which call CnSdkImpl and AppPay directly. getInstance must run before any delegating method,
 * because it alone assigns implInstance.
 */
package com.wf.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.callback.IBindPhoneCallBack;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.IGameCenterCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.callback.ServiceUnreadCountChangeListener;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ICnSdk;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.AppShare;
import com.wf.sdk.proxy.SdkProxy;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class CnMixSdk {

    /**
     * Lazily created singleton; it is null until the first getInstance call.
     */
    private static CnMixSdk mixSDK;
    /**
     * Static proxy shared by all instances. Every ICnSdk call made through it is dispatched to
     * SdkProxy's invoke.
     */
    private static ICnSdk implInstance;

    private static String TAG = CnMixSdk.class.getSimpleName();

    public static CnMixSdk getInstance() {
        if (mixSDK == null) {
            mixSDK = new CnMixSdk();
            //用代理模式  吧cpSdk的CnSdkImpl   代理除来，直接访问代理类
            CnSdkImpl impl = CnSdkImpl.getInstance();
            SdkProxy sdkProxy = new SdkProxy(impl);
            // getInterfaces returns only the interfaces declared directly on CnSdkImpl's class,
            // not those of its superclasses. The cast to ICnSdk therefore succeeds only if ICnSdk
            // is in that list; otherwise it throws ClassCastException.
            implInstance = (ICnSdk) Proxy.newProxyInstance(impl.getClass().getClassLoader(), impl.getClass().getInterfaces(), sdkProxy);
        }
        return mixSDK;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        implInstance.onAppAttachBaseContext(application, base);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        implInstance.onAppConfigurationChanged(application, newConfig);
    }

    public void onAppCreate(Application application) {
        implInstance.onAppCreate(application);
    }

    public void onCreate() {
        implInstance.onCreate();
    }

    public void release() {
        LogUtil.iT(TAG, "release:");
        implInstance.release();
    }

    public boolean isCpDebug() {
        // Calls the singleton directly, so this query skips the SdkProxy handler.
        return CnSdkImpl.getInstance().isCpDebug();
    }

    /**
     * SDK初始化
     *
     * @param callBack 初始化回调
     */
    public void init(Activity ctx, ISdkBaseCallBack callBack) {
        LogUtil.iT(TAG, "init activity:" + ctx + ",listener:" + callBack);
        // The public init maps to prepareInit on the implementation, not a method named init.
        implInstance.prepareInit(ctx, callBack);
    }

    public void initH5Sdk(Activity ctx, ISdkBaseCallBack initH5SdkSuccessCallBack) {
        implInstance.initH5Sdk(ctx, initH5SdkSuccessCallBack);
    }

    public void onStart() {
        LogUtil.iT(TAG, "onStart:");
        implInstance.onStart();
    }

    public void onResume() {
        LogUtil.iT(TAG, "onResume:");
        implInstance.onResume();
    }

    public void onPause() {
        LogUtil.iT(TAG, "onPause:");
        implInstance.onPause();
    }

    public void onStop() {
        LogUtil.iT(TAG, "onStop:");
        implInstance.onStop();
    }

    public void onRestart() {
        LogUtil.iT(TAG, "onRestart:");
        implInstance.onRestart();
    }

    public void onDestroy() {
        LogUtil.iT(TAG, "onDestroy:");
        implInstance.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.iT(TAG, "onConfigurationChanged newConfig:" + newConfig);
        implInstance.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Concatenating the arrays logs their identity strings, not their elements, so the log
        // does not show which permissions were granted.
        LogUtil.iT(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ",permissions：" + permissions + ",grantResults:" + grantResults);
        implInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        implInstance.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        LogUtil.iT(TAG, "onBackPressed:");
        implInstance.onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        LogUtil.iT(TAG, "onNewIntent intent:" + intent);
        implInstance.onNewIntent(intent);
    }

    /**
     * CP方主动调用SDK登录接口
     *
     * @param callback 登录回调
     */
    public void login(ILoginCallBack callback) {
        LogUtil.iT(TAG, "login loginCallBack:" + callback);
        implInstance.login(callback);
    }

    /**
     * CP方请调用，拉起SDK中心
     *
     * @param activity Activity activity
     */
    public void showAccountCenter(Activity activity) {
        LogUtil.iT(TAG, "showAccountCenter:" + activity);
        // The activity is only logged. The implementation's showAccountCenter takes no arguments,
        // so the Activity used is whatever the implementation holds.
        implInstance.showAccountCenter();
    }

    /**
     * 是否支持账号中心
     */

    public boolean supportAccountCenter() {
        return implInstance.supportAccountCenter();
    }

    /**
     * 是否支持账号退出
     */
    public boolean supportLogout() {
        return implInstance.supportLogout();
    }

    /**
     * 打点上报
     *
     * @param type           打点类型
     * @param extraInfoJson  游戏上报给SDK的参数
     * @param userRoleInfo   当前用户的角色信息类
     */
    public void setEvent(int type, String extraInfoJson, UserRoleInfo userRoleInfo) {
        // Only type and userRoleInfo are logged, the latter under the label "extra"; extraInfoJson
        // is passed on without being logged.
        LogUtil.iT(TAG, "submitEvent event: type = " + type + ",extra:" + userRoleInfo);
        implInstance.setEvent(type, extraInfoJson, userRoleInfo);
    }

    /**
     * 支付
     *
     * @param payInfo      the purchase info
     * @param payCallBack 支付回调
     */
    public void pay(PayInfo payInfo, IPayCallBack payCallBack) {
        LogUtil.iT(TAG, "pay purchaseInfo:" + payInfo + ",payCallBack:" + payCallBack);
        // pay maps to purchase; the client-order variant below maps to purchaseClientOrder.
        implInstance.purchase(payInfo, payCallBack);
    }

    /**
     * 客户端订单支付
     *
     * @param payInfo      the purchase info
     * @param payCallBack 支付回调
     */
    public void payClientOrder(PayInfo payInfo, IPayCallBack payCallBack) {
        LogUtil.iT(TAG, "payClientOrder  purchaseInfo:" + payInfo + ",payCallBack:" + payCallBack);
        implInstance.purchaseClientOrder(payInfo, payCallBack);
    }

    /**
     * 付费SDK信息
     */
    public String getPurchaseSdkInfo(Context context) {
        // Goes straight to the AppPay singleton, not through the proxy, so the SdkProxy handler
        // does not see this call.
        return AppPay.getInstance().getPurchaseSdkInfo(context);
    }

    /**
     * 分享接口
     *
     * @param shareInfo     shareInfo
     * @param shareCallback 分享回调
     */
    public void share(Activity activity, ShareInfo shareInfo, AppShare.ShareCallback shareCallback) {
        LogUtil.iT(TAG, "share context:" + activity + ",params:" + shareInfo + ",shareCallback:" + shareCallback);
        implInstance.share(activity, shareInfo, shareCallback);
    }

    /**
     * 跳转论坛
     */

    public void junmpToForum() {
        implInstance.junmpToForum();
    }

    /**
     * 显示游戏中心
     *
     * @param activity
     */
    public void jumpToGameCenter(Activity activity) {
        implInstance.jumpToGameCenter(activity);
    }

    /**
     * 添加客服未读消息数变化监听
     *
     * @param serviceUnreadCountChangeListener
     * @param add
     */
    public void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener serviceUnreadCountChangeListener,
                                              boolean add) {
        // The add flag is passed unchanged; whether it registers or removes the listener is
        // decided by the implementation.
        implInstance.addUnreadCountChangelisteners(serviceUnreadCountChangeListener, add);
    }

    /**
     * 签名
     */
    public String vmpSign(String strData) {
        return implInstance.vmpSign(strData);
    }

    /**
     * 检测网络是否可用
     *
     * @param httpUrlList  URL列入
     * @param callback
     */
    public void startNetDetect(List<URL> httpUrlList, NetDetectCallback callback) {
        implInstance.startNetDetect(httpUrlList, callback);
    }

    /**
     * 保存CP崩溃信息
     *
     * @param json
     */
    public void cpSaveCrashInfo(Context context, JSONObject json) {
        LogUtil.iT(TAG, "cpSaveCrashInfo:" + json);
        implInstance.cpSaveCrashInfo(context, json);
    }

    /**
     * 获取游戏注册信息
     */
    public String getGameRegistrationInformation() {
        return implInstance.getGameRegistrationInformation();
    }

    public int getSdkAppId() {
        // The proxy is called twice, once for the log text and once for the return value, so the
        // handler runs twice per call.
        LogUtil.iT(TAG, "getSDKAppID:" + implInstance.getSdkAppId());
        return implInstance.getSdkAppId();
    }

    public int getSubSdkAppId() {
        LogUtil.iT(TAG, "getSubSDKAppId:" + implInstance.getSubSdkAppId());
        // As in getSdkAppId, the log line and the return value come from two separate proxy calls.
        return implInstance.getSubSdkAppId();
    }

    /**
     * 获取渠道号
     */
    public int getCurrChannel() {
        LogUtil.iT(TAG, "getCurrChannel:" + implInstance.getCurrChannel());
        // Two proxy calls again; if the channel changed between them, the logged value could
        // differ from the returned one.
        return implInstance.getCurrChannel();
    }

    /**
     * 登出
     */
    public void logout() {
        LogUtil.iT(TAG, "logout:");
        implInstance.logout();
    }

    public int supportBindPhone() {
        return implInstance.supportBindPhone();
    }

    public void deliverySuccess(int orderCode) {
        // orderCode is passed to the implementation unchanged.
        implInstance.deliverySuccess(orderCode);
    }

    public void setCompleteOrder(ICompleteOrderCallBack callback) {
        // Stores the completion callback through the proxy; it is only a setter and triggers
        // nothing itself.
        implInstance.setCompleteOrder(callback);
    }

    public int supportGameCenter() {
        return implInstance.supportGameCenter();
    }

    public void setGameCenterCallback(IGameCenterCallBack callback) {
        implInstance.setGameCenterCallback(callback);
    }

    public int supportForum() {
        return implInstance.supportForum();
    }

    public int supportAd() {
        return implInstance.supportAd();
    }

    public int supportShare() {
        return implInstance.supportShare();
    }

    public int supportQq() {
        return implInstance.supportQq();
    }

    /**
     * 获取当前用户ID
     */
    public String getUserId() {
        // Returns whatever the implementation holds at call time, typically after login completes.
        return implInstance.getUserId();
    }
    /**
     * 获取当前token
     */
    public String getToken() {
        return implInstance.getToken();
    }

    public void openService(String extra) {
        implInstance.openService(extra);
    }

    public void openServiceWithUrl(Activity activity,String url){
        implInstance.openServiceWithUrl(activity,url);
    }


    /**
     * 打开协议页面
     * @param activity
     * @param agreeType 协议类型
     */
    public void showAgreement(Activity activity, String agreeType){
        implInstance.showAgreement(activity,agreeType);
    }

    /**
     * 手机绑定
     * @param activity
     */
    public void bindPhone(Activity activity){
        implInstance.bindPhone(activity);
    }

    /**
     * 设置手机绑定回调
     * @param iBindPhoneCallBack
     */
    public void setBindPhoneCallback(IBindPhoneCallBack iBindPhoneCallBack) {
        implInstance.setBindPhoneCallback(iBindPhoneCallBack);
    }

    /**
     * 退出游戏
     * @param exitAppCallback
     */
    public void exit(IExitAppCallBack exitAppCallback){
        LogUtil.iT(TAG, "exit listener:" + exitAppCallback);
        implInstance.exit(exitAppCallback);
    }

    /**
     * 获取Oaid
     */
    public String getOaid(Context context) {
        // The Context is passed on; how the OAID is obtained, for example through MiitHelper's
        // asynchronous flow, is up to the implementation.
        return implInstance.getOaid(context);
    }

    /**
     * 获取IMEI
     */
    public String getImei(Context context) {
        return implInstance.getImei(context);
    }

    /**
     * 获取AndroidId
     */
    public String getAndroidId() {
        return implInstance.getAndroidId();
    }


    /**
     * 加载广告
     */
    public void loadRewardVideo() {
        LogUtil.iT(TAG, "loadRewardVideo ");
        implInstance.loadRewardVideo();
    }

    /**
     * 是否有广告
     */
    public boolean isRewardVideoReady() {
        LogUtil.iT(TAG, "isRewardVideoReady");
        // The log is written before the query, so it records that a check happened, not its
        // result.
        return implInstance.isRewardVideoReady();
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardVideo() {
        LogUtil.iT(TAG, "showRewardVideo  ");
        implInstance.showRewardVideo();
    }

    /**
     * 设置激励视频回调
     */
    public void setRewardVideoCallback(IAdvertisementCallback advertisementCallback) {
        LogUtil.iT(TAG, "setRewardVideoCallback  ");
        implInstance.setRewardVideoCallback(advertisementCallback);
    }

    public void showWebView(Activity activity, String url) {
        // Unlike most methods here, this one writes no log before delegating.
        implInstance.showWebView(activity, url);
    }

    public void showWebActivities(Activity activity, WebActivitiesInfo webActivitiesInfo) {
        LogUtil.iT(TAG, "showWebActivities");
        implInstance.showWebActivities(activity, webActivitiesInfo);
    }
}
