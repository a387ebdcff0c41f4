/*
 * Acts as a single facade for a game: it routes login, payment, ads, sharing, web pages and
 * network checks to the plug singletons, and it relays application and activity lifecycle calls to
 * registered listeners. Startup begins in onAppAttachBaseContext, which loads plugin info and the
 * SDK config and builds application listeners from metadata. prepareInit then either reports
 * success at once or runs a callback chain: user agreement, phone-state permission, OAID,
 * InitManager data, update check, then plug initialization. onInitSuccess runs event setup once
 * and then tells every registered ISdkBaseCallBack that init succeeded. The methods share the
 * current Activity, a lazily cached SdkConfig, the login result and two re-entry flags that
 * onDestroy and release reset.
 */
package com.wf.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.init.InitManager;
import com.wf.sdk.base.init.interfaces.IInitDataCallBack;
import com.wf.sdk.base.init.model.InitResponseData;
import com.wf.sdk.base.interfaces.ICommonOneResultCallBack;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.term.UserAgreementManager;
import com.wf.sdk.base.term.interfaces.IAgreementCallback;
import com.wf.sdk.base.thread.protect.AppProtect;
import com.wf.sdk.base.update.UpdateApi;
import com.wf.sdk.base.update.callback.UpdateCallback;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.DeviceUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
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
import com.wf.sdk.itfaces.IActivityCallback;
import com.wf.sdk.itfaces.IApplicationListener;
import com.wf.sdk.itfaces.ICnSdk;
import com.wf.sdk.itfaces.ICommonResultCallBack;
import com.wf.sdk.model.CnLoginResult;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppAd;
import com.wf.sdk.plug.AppCrash;
import com.wf.sdk.plug.AppEvents;
import com.wf.sdk.plug.AppNetDetect;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.AppShare;
import com.wf.sdk.plug.AppUser;
import com.wf.sdk.utils.CnCommonUtil;
import com.wf.sdk.utils.CnEventUtil;
import com.wf.sdk.utils.H5InitUtil;
import com.wf.sdk.utils.InitUtil;
import com.wf.sdk.utils.RequestPhoneStatePermission;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CnSdkImpl implements ICnSdk {

    /**
     * Used as the log tag for every LogUtil call in this class.
     */
    private static String TAG = CnSdkImpl.class.getSimpleName();

    /**
     * Bound to the main looper when the object is built, so runOnMainThread can reach the UI
     * thread from any caller thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first prepareInit that takes the full init path, so later calls only log instead
     * of running the agreement and permission chain again; cleared by onDestroy and release.
     */
    private boolean cpInit;
    /**
     * Makes onInitSuccess run initOtherPlugin at most once until onDestroy or release clears it.
     */
    private boolean isInit = false;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static CnSdkImpl instance = null;
    /**
     * The Activity from the most recent prepareInit or initH5Sdk; it stays null before either call
     * and is passed as-is to plugs, config lookups and device queries.
     */
    private Activity context;
    private Application application;
    /**
     * Filled by initApplicationListeners from PluginFactory; its keys pick the application
     * listener classes to create.
     */
    private Bundle metaData;
    /**
     * Set in onLoginSuccess and returned by getLoginResult; null until the first successful login.
     */
    private CnLoginResult mLoginResult;
    private String userId;
    private String token;

    /**
     * Cached SDK config, assigned in initData and filled lazily by getSdkParams if still null.
     */
    private SdkConfig developInfo;

    /**
     * Receives init success, init failure and logout; setSdkCallback keeps it free of nulls and
     * duplicates.
     */
    private final List<ISdkBaseCallBack> mISdkBaseCallBacks = new ArrayList<ISdkBaseCallBack>();

    private final List<IActivityCallback> mActivityCallbacks = new ArrayList<IActivityCallback>(1);
    /**
     * Rebuilt from manifest metadata on each onAppAttachBaseContext; the application lifecycle
     * methods notify its members in insertion order.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CnSdkImpl getInstance() {
        if (instance == null) {
            instance = new CnSdkImpl();
        }
        return instance;
    }


    /**
     * Ignores null and any callback already present, so a callback passed to both prepareInit and
     * initH5Sdk is notified only once per event.
     */
    private void setSdkCallback(ISdkBaseCallBack sdkBaseCallBack) {
        if (sdkBaseCallBack == null) {
            return;
        }
        if (!mISdkBaseCallBacks.contains(sdkBaseCallBack)) {
            mISdkBaseCallBacks.add(sdkBaseCallBack);
        }
    }


    @Override
    public void setEvent(int eventId, String extra, UserRoleInfo roleInfo) {
        AppUser.getInstance().setEvent(eventId,extra,roleInfo);
    }

    @Override
    public void onPayFail(String error) {
        // Uses the pending pay params held by AppPay, so this overload reports the failure against
        // the order AppPay currently holds.
        onPayFail(AppPay.getInstance().getPayParams(), error);
    }

    @Override
    public void bindPhone(Activity activity) {
        AppUser.getInstance().bindPhone(activity);
    }

    @Override
    public void setBindPhoneCallback(IBindPhoneCallBack callBack) {
        AppUser.getInstance().setBindPhoneCallback(callBack);
    }

    @Override
    public void setRewardVideoCallback(IAdvertisementCallback advertisementCallback) {
        AppAd.getInstance().setRewardVideoCallback(advertisementCallback);
    }

    @Override
    public int getSdkAppId() {
        // Returns the "SDK_APPID_To_CP" config value, with default 1, when the config has that
        // key; otherwise it falls back to the game id. The check reads developInfo directly, so
        // when the config has not been loaded yet the fallback is used.
        if (developInfo != null) {
            if (developInfo.contains("SDK_APPID_To_CP")) {
                return getSdkParams().getIntConfig("SDK_APPID_To_CP", 1);
            }
        }

        return getSefSdkAppId();
    }

    @Override
    public int getSefSdkAppId() {
        return getSdkParams().getGameId();
    }

    @Override
    public int getSubSdkAppId() {
        return getSdkParams().getChildGameId();
    }

    /**
     * Fixed value, with no lookup in the config.
     */
    public int getSubChannelId() {
        return 1;
    }

    @Override
    public String getHost() {
        return getSdkParams().getHost(context);
    }

    @Override
    public int getCurrChannel() {
        return getSdkParams().getChannelId();
    }

    public String getEventHost() {
        return getSdkParams().getEventUrl();
    }

    /**
     * True only when IS_TEST parses to 1; a missing key yields the default 0, so the result is
     * false.
     */
    public boolean isTest() {
        return getIntConfig("IS_TEST") == 1;
    }

    public boolean isCpDebug() {
        return getIntConfig("isCpDebug") == 1;
    }

    /**
     * Missing keys resolve to 0, so isTest and isCpDebug treat an absent flag as off.
     */
    public int getIntConfig(String key) {
        return getIntConfig(key, 0);
    }

    private int getIntConfig(String key, int defaultValue) {
        return getSdkParams().getIntConfig(key, defaultValue);
    }

    public String getStringConfig(String key) {
        return getSdkParams().getString(key);
    }

    public String getStringConfig(String key, String defaultValue) {
        return getSdkParams().getString(key, defaultValue);
    }


    @Override
    public CnLoginResult getLoginResult() {
        return mLoginResult;
    }

    @Override
    public void setActivityCallback(IActivityCallback callback) {
        // Null and duplicate callbacks are dropped, so each activity event reaches a given
        // callback once.
        if (!mActivityCallbacks.contains(callback)) {
            if (callback != null) {
                mActivityCallbacks.add(callback);
            }
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getToken() {
        return token;
    }

    private void setToken(String token) {
        this.token = token;
    }


    @Override
    public Activity getContext() {
        return context;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public SdkConfig getSdkParams() {
        // The first call fetches the config from PluginFactory using the current Activity field.
        // If the factory returns null, an empty SdkConfig is cached instead, so this method never
        // returns null and config getters do not throw on a missing config.
        if (developInfo == null) {
            developInfo = PluginFactory.getInstance().getSDKConfig(context);
            if (developInfo == null) {
                developInfo = new SdkConfig();
            }
        }
        return developInfo;
    }

    /**
     * Sdk 保存crash数据
     */
    @Override
    public void cpSaveCrashInfo(Context context, JSONObject crash) {
        AppCrash.getInstance().cpSaveCrashInfo(context, crash);
    }


    /**
     * 通道登录接口，拉起登录
     *
     * @param resultCallBack 返回登录信息的Callback
     */
    @Override
    public void login(ILoginCallBack resultCallBack) {
        // Role data from the previous account is cleared before the login UI starts, so it is not
        // attached to the next account.
        clearRoleData();
        AppUser.getInstance().login(resultCallBack);
    }


    /**
     * Shared by login and onLogout; it resets the role and extra data held by AppUser and
     * BaseLibManager.
     */
    private void clearRoleData() {
        AppUser.getInstance().setExtraData(null);
        BaseLibManager.getInstance().setGameRoleInfo(null);
    }

    /**
     * 注销登录
     */
    @Override
    public void logout() {
        AppUser.getInstance().logout();
    }

    /**
     * 支付：游戏调用接口拉起支付
     *
     * @param payParams      支付参数
     * @param iPayFinishCall 支付结果回调
     */
    @Override
    public void purchase(PayInfo payParams, IPayCallBack iPayFinishCall) {
        AppPay.getInstance().purchase(payParams, iPayFinishCall);
    }

    /**
     * 客户端订单支付：游戏调用接口拉起支付
     *
     * @param payParams      支付参数
     * @param iPayFinishCall 支付结果回调
     */
    @Override
    public void purchaseClientOrder(PayInfo payParams, IPayCallBack iPayFinishCall) {
        AppPay.getInstance().purchaseClientOrder(payParams, iPayFinishCall);
    }

    /**
     * 退出：游戏调用接口退出游戏
     *
     * @param exitAppCallBack 退出结果回调
     */
    @Override
    public void exit(IExitAppCallBack exitAppCallBack) {
        AppUser.getInstance().exit(exitAppCallBack);
    }

    /**
     * 展示账号信息
     */
    @Override
    public void showAccountCenter() {
        AppUser.getInstance().showAccountCenter();
    }

    /**
     * 显示协议
     */
    @Override
    public void showAgreement(Activity activity, String agreeType) {
        AppUser.getInstance().showAgreement(activity, agreeType);
    }

    /**
     * 展示网页弹窗
     */
    @Override
    public void showWebView(Activity activity, String url) {
        AppUser.getInstance().showWebDialog(activity, url);
    }

    /**
     * 展示网页活动
     */
    @Override
    public void showWebActivities(Activity activity, WebActivitiesInfo webActivitiesInfo) {
        AppUser.getInstance().showWebActivities(activity, webActivitiesInfo);
    }

    @Override
    public void jumpToGameCenter(Activity activity) {
        AppUser.getInstance().jumpToGameCenter(activity);
    }

    /**
     * 分享功能
     */
    @Override
    public void share(Activity activity, ShareInfo info, AppShare.ShareCallback callback) {
        AppShare.getInstance().share(activity, info, callback);
    }


    @Override
    public void deliverySuccess(int identifier) {
        AppUser.getInstance().deliverySuccess(identifier);
    }


    @Override
    public void onRegisterSuccess(String userName) {
        CnEventUtil.submitEvent(247);
        AppEvents.getInstance().register(userName);
    }

    @Override
    public void onLoginSuccess(final CnLoginResult loginResult) {
        // The result is stored before the user id is saved, so getLoginResult returns it even when
        // the save below fails.
        this.mLoginResult = loginResult;
        LogUtil.iT(TAG, "onLoginResult  SDK最终登录成功" + mLoginResult);
        boolean isSave = BaseLibManager.getInstance().saveUserId(context, loginResult.getUid());
        // When BaseLibManager cannot persist the uid, the flow stops here and reports a login
        // failure with code "5". In that case no token, event, user id or game callback is
        // produced.
        if (!isSave) {
            onLoginFail("5", "保存userId失败");
            return;
        }
        // The token is persisted and events and network detection are bound to the uid before the
        // in-memory userId and token are set.
        SpUtil.setUserToken(context, loginResult.getToken());
        AppEvents.getInstance().login(loginResult.getUid());

        CnEventUtil.submitEvent(248);

        AppNetDetect.getInstance().updateUser(loginResult.getUid());

        setUserId(loginResult.getUid());
        setToken(loginResult.getToken());

        // The game learns of the login only when the update check calls onContinue. If the update
        // flow never continues, no login callback reaches the game.
        UpdateApi.getInstance().checkUpdateWhenEnterGame(context, new UpdateCallback() {
            @Override
            public void onContinue() {
                LogUtil.iT(TAG, "继续游戏:");
                AppUser.getInstance().onLoginSuccessToCp(loginResult);
            }
        });
    }

    @Override
    public void onLoginFail(String errCode, String errMsg) {
        // Records the failure as an event before forwarding the same code and message to the game.
        CnEventUtil.submitEvent(208, errCode, errMsg);
        AppUser.getInstance().onLoginFailToCp(errCode, errMsg);
    }

    @Override
    public void onPaySuccess(final PayInfo params) {
        // An empty or null pay type is replaced with a fixed default before the event is sent. The
        // event and the PayResult given to the game therefore always carry a type.
        if (TextUtils.isEmpty(params.getPayType())) {
            params.setPayType(Integer.toString(141));
        }
        CnEventUtil.submitPayEvent(402, params, null, null);

        AppEvents.getInstance().paySucess(params);
        // Clears AppPay's pending order once success is recorded.
        AppPay.getInstance().setPayParams(null);

        // The success callback to the game is posted to the main thread. onPayFail below calls the
        // game directly on the caller's thread instead.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(params));
            }
        });
    }

    @Override
    public void onPayFail(PayInfo params, String msg) {
        // The failure event, the game callback and the event-tracker report all use the fixed code
        // "11" with the given message, in that order.
        CnEventUtil.submitPayEvent(403, params, "11", msg);
        AppPay.getInstance().onPayFailToCp(params, "11", msg);
        AppEvents.getInstance().payFail(params);
    }


    @Override
    public void onLogout() {
        // Role data is cleared before callbacks run, so a callback that reads role info sees it
        // empty. Callbacks are notified in registration order.
        clearRoleData();
        for (ISdkBaseCallBack sdkBaseCallBack : mISdkBaseCallBacks) {
            sdkBaseCallBack.onLogout();
        }

    }

    @Override
    public void initH5Sdk(Activity activity, ISdkBaseCallBack sdkBaseCallBack) {
        // H5 mode sets the Activity and marks the terms as agreed without showing the agreement.
        // It skips the permission, OAID and update steps and reports success once H5InitUtil calls
        // back.
        context = activity;
        BaseLibManager.getInstance().setActivity(activity);
        setSdkCallback(sdkBaseCallBack);
        BaseLibManager.getInstance().setTermAgree(true);
        AppEvents.getInstance().init(activity);
        H5InitUtil.getInstance().init(context, new ICommonResultCallBack() {
            @Override
            public void onResult() {
                //H5 初始化完成后回调
                initSuccessCallbackToCp();
            }
        });
    }

    @Override
    public void prepareInit(final Activity activity, ISdkBaseCallBack sdkBaseCallBack) {
        context = activity;
        BaseLibManager.getInstance().setActivity(activity);
        LogUtil.iT(TAG, "prepareInit");
        setSdkCallback(sdkBaseCallBack);

        // The full chain runs only when plugin 1 is supported and isCpDebug is off. Otherwise
        // initGames reports init success at once, without any network or permission step.
        if (PluginFactory.getInstance().isSupportPlugin(1)
                && !isCpDebug()) {
            if (!cpInit) {
                cpInit = true;
                initSelfSdk(activity);
            } else {
                LogUtil.iT(TAG, "cp 已经初始化过了");
            }
        } else {
            LogUtil.iT(TAG, "这是白包");
            initGames();
        }

    }

    /**
     * Plug initialization runs only from onContinue, so the plugs stay uninitialized until the
     * update check lets the game go on.
     */
    private void checkUpdate() {
        UpdateApi.getInstance().checkUpdateWhenInit(context, new UpdateCallback() {
            @Override
            public void onContinue() {
                initPlugin();
            }
        });
    }

    /**
     * Only the success callback is handled here; it moves the chain on to the update check.
     */
    private void initData() {
        InitManager.getInstance().initData(context, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData data) {
                checkUpdate();
            }
        });
    }

    /**
     * First step of the self-init chain. Agreeing marks the terms as accepted and asks for
     * permissions; declining kills the game process.
     */
    private void initSelfSdk(Activity activity) {
        LogUtil.iT(TAG, "initSelfSDK");
        UserAgreementManager.getInstance().checkUserAgreement(context, new IAgreementCallback() {
            @Override
            public void onFinish() {
                BaseLibManager.getInstance().setTermAgree(true);
                initRequestPermission();
            }

            @Override
            public void onExit() {
                CnCommonUtil.killGame();
            }
        });
    }

    private void initRequestPermission() {
        LogUtil.iT(TAG, "initRequestPermission");
        // A null Activity cannot host the permission request, so init failure is reported to every
        // callback instead.
        if (context != null) {
            RequestPhoneStatePermission requestPhoneStatePermission = new RequestPhoneStatePermission();
            requestPhoneStatePermission.initPermission(context, new ICommonOneResultCallBack() {
                @Override
                public void onResult() {
                    onInitOaid();
                }
            });
        } else {
            LogUtil.iT(TAG, "context 对象为空，请重启应用");
            onInitFail("context 对象为空，请重启应用");
        }

    }

    private void onInitOaid() {
        LogUtil.iT(TAG, "onInitOaid");
        // OAID retrieval finishes before InitManager data is requested, so the data request can
        // use the OAID.
        InitUtil.initOaid(context, new ICommonResultCallBack() {
            @Override
            public void onResult() {
                initData();
            }
        });
    }


    /**
     * Last step of the self-init chain. It sets up the user, pay, protect and network-detect
     * plugs, in that order, on the main thread. It does not notify callbacks itself; the success
     * notice comes from initGames.
     */
    private void initPlugin() {
        LogUtil.iT(TAG, "initPlugin:");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUser.getInstance().init(context);
                AppPay.getInstance().init(context);
                AppProtect.getInstance().init(context);
                AppNetDetect.getInstance().init(context);
            }
        });
    }


    /**
     * Prepares the local event database through CnEventUtil.
     */
    private void initTask() {
        CnEventUtil.initEventDb(context);
    }

    /**
     * 加载插件，并调用插件初始化函数
     */
    private void initOtherPlugin() {
        // Posted to the main thread, where the event tracker is set up before event 1 is sent.
        // Then come the event database and the success notice to the game.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppEvents.getInstance().init(context);
                CnEventUtil.submitEvent(1);
                initTask();
                initGames();
            }
        });
    }

    public void initGames() {
        initSuccessCallbackToCp();
    }

    /**
     * The callback list is read when the runnable runs, not when it is posted, so a callback added
     * in between is also notified.
     */
    private void initSuccessCallbackToCp() {
        //激活成功之后回调
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ISdkBaseCallBack sdkBaseCallBack : mISdkBaseCallBacks) {
                    sdkBaseCallBack.onInitSuccess();
                }
            }
        });
    }

    @Override
    public void onInitFail(final String msg) {
        // Each registered callback gets the message on the main thread, in registration order.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ISdkBaseCallBack sdkBaseCallBack : mISdkBaseCallBacks) {
                    sdkBaseCallBack.onInitFail(msg);
                }
            }
        });
    }

    @Override
    public void onInitSuccess() {
        LogUtil.iT(TAG, "onInitSuccess");
        // Repeat calls only log until onDestroy or release resets isInit.
        if (!isInit) {
            isInit = true;
            initOtherPlugin();
        }
    }

    @Override
    public void openServiceWithUrl(Activity activity, String url) {
        AppUser.getInstance().openServiceWithUrl(activity, url);
    }


    /**
     * Handler.post queues the runnable even when the caller is already on the main thread, so it
     * runs after the current work. Activity.runOnUiThread is used only when the handler is null
     * and an Activity is set; with neither, the runnable is dropped.
     */
    @Override
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    @Override
    public int supportShare() {
        return AppShare.getInstance().supportShare();
    }

    @Override
    public int supportAd() {
        return AppUser.getInstance().supportAd();
    }

    @Override
    public int supportGameCenter() {
        return AppUser.getInstance().supportGameCenter();
    }

    @Override
    public int supportBindPhone() {
        return AppUser.getInstance().supportBindPhone();
    }

    @Override
    public boolean supportAccountCenter() {
        return AppUser.getInstance().isSupportAccountCenter();
    }

    @Override
    public boolean supportLogout() {
        return AppUser.getInstance().isSupportLogout();
    }

    @Override
    public int supportForum() {
        return AppUser.getInstance().supportForum();
    }

    @Override
    public String getGameRegistrationInformation() {
        // Reads the "gameRegistrationInformation" string straight from the SDK config.
        return getStringConfig("gameRegistrationInformation");
    }

    @Override
    public int supportQq() {
        return AppUser.getInstance().supportQq();
    }


    @Override
    public void openService(String service) {
        AppUser.getInstance().openService(service);
    }

    @Override
    public void setGameCenterCallback(IGameCenterCallBack callBack) {
        AppUser.getInstance().setGameCenterCallback(callBack);
    }

    @Override
    public void setCompleteOrder(ICompleteOrderCallBack callback) {
        AppPay.getInstance().setCompleteOrder(callback);
    }

    @Override
    public void loadRewardVideo() {
        AppAd.getInstance().loadRewardVideo(context);
    }


    @Override
    public boolean isRewardVideoReady() {
        return AppAd.getInstance().isRewardVideoReady();
    }

    @Override
    public void showRewardVideo() {
        AppAd.getInstance().showRewardVideo();
    }

    @Override
    public String vmpSign(String plaintext) {
        return AppProtect.getInstance().vmpSign(plaintext);
    }

    @Override
    public void junmpToForum() {
        AppUser.getInstance().junmpToForum();
    }

    @Override
    public void startNetDetect(List<URL> urls, NetDetectCallback detectCallback) {
        AppNetDetect.getInstance().startNetDetect(urls, detectCallback);
    }

    @Override
    public void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener listener, boolean add) {
        AppUser.getInstance().addUnreadCountChangelisteners(listener, add);
    }


    @Override
    public void onAppAttachBaseContext(Application base, Context context) {
        // Order matters: multidex is set up first, and initData then loads plugin info and clears
        // the listener list. Only after that are listeners rebuilt from metadata and given the
        // base context.
        LogUtil.iT(TAG, "onAppAttachBaseContext:" + base + ",context:" + context);
        application = base;
        InitUtil.initMultiDex(base);
        initData(base, context);
        initApplicationListeners(context);

    }

    @Override
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        // Forwards the new configuration to each application listener, in the order they were
        // created.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onAppCreate(Application base) {
        application = base;
        LogUtil.iT(TAG, "onAppCreate applicationListeners.size=" + applicationListeners.size());
        // Runs the InitUtil startup helpers and crash capture before the application listeners get
        // onProxyCreate.
        InitUtil.dealAndroid28Warning();
        InitUtil.initOaid(base);
        AppCrash.getInstance().init();
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the result to every registered activity callback in registration order; with no
        // callbacks nothing happens.
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onCreate() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onCreate();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both flags lets a later prepareInit run the full chain again and a later
        // onInitSuccess repeat event setup. The registered callback lists are kept.
        cpInit = false;
        isInit = false;
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onRestart() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onRestart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    @Override
    public void release() {
        // Resets the same flags and sends the same onDestroy to activity callbacks as onDestroy
        // does.
        cpInit = false;
        isInit = false;
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public String getAndroidId() {
        return DeviceInfoUtil.getAndroidId(context);
    }

    @Override
    public String getOaid(Context context) {
        return InitUtil.getOaidToServer(context);
    }

    @Override
    public String getImei(Context context) {
        return DeviceInfoUtil.getRealImei(context);
    }

    @Override
    public String getPurchaseParams(Context context) {
        return "";
    }

    @Override
    public void onBindPhoneSuccess() {
        AppUser.getInstance().onBindPhoneSuccess();
    }


    @Override
    public JSONObject deviceInfo(Context context) {
        // putOpt skips a key whose value is null, so a missing id is left out rather than stored
        // as null. A JSONException is rethrown unchecked.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.putOpt("androidId", DeviceInfoUtil.getAndroidId(context));
            deviceInfo.putOpt("oaid", DeviceUtil.getOaid(context));
            deviceInfo.putOpt("imei", DeviceInfoUtil.getRealImei(context));
            deviceInfo.putOpt("idfa", "");
            deviceInfo.putOpt("clientSid", BaseLibManager.sessionId);
            return deviceInfo;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }




    /**
     * 初始化 Application
     */
    private void initApplicationListeners(Context context) {
        LogUtil.iT(TAG, "初始化ApplicationListeners:");
        // Only metadata keys containing "_WFApplication" are used. Each such value must be a
        // String class name; a null instance from CnCommonUtil is skipped.
        metaData = PluginFactory.getInstance().getMetaData(context);
        if (metaData != null) {
            if (metaData.size() > 0) {
                Set<String> keys = metaData.keySet();
                for (String key : keys) {
                    LogUtil.iT(TAG, "Application key:" + key);
                    if (key.contains("_WFApplication")) {
                        IApplicationListener applicationListener = CnCommonUtil.newApplicationInstance(((String) metaData.get(key)));
                        if (applicationListener != null) {
                            applicationListeners.add(applicationListener);
                        }
                    }
                }
            }
        }
        // Every listener, including those from earlier calls if the list was not cleared, gets the
        // attach callback with the given context.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    private void initData(Application base, Context context) {
        long time = System.currentTimeMillis();
        // The first-start time is written only when the stored value is 0 or less. On a first
        // launch at time T both first and current start become T; later launches update only the
        // current start.
        long firstTime = SpUtil.getFirstStartTime(context);
        if (firstTime <= 0) {
            SpUtil.setFirstStartTime(context, time);
        }
        LogUtil.iT(TAG, "当前启动时间:" + time);
        SpUtil.setCurrentStartTime(context, time);
        // Clearing here keeps a repeated attach from adding the same listener twice.
        applicationListeners.clear();
        PluginFactory.getInstance().loadPluginInfo(context);
        this.developInfo = PluginFactory.getInstance().getSDKConfig(context);
        LogUtil.iT(TAG, "developInfo:" + developInfo);
        // getSdkParams is passed instead of developInfo, so BaseLibManager gets an empty SdkConfig
        // rather than null when PluginFactory has no config.
        BaseLibManager.getInstance().init(base, getSdkParams());
    }

}
