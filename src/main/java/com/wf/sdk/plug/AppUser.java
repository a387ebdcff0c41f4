/*
 * Routes account features to a user plugin loaded in init and falls back to simulated or game-side
 * behaviour when no plugin is loaded. Login, logout and exit run on the main thread. In CP debug
 * mode they take a test path: a test login dialog, or logout without the plugin. Callbacks
 * registered by the game are kept in fields, and plugin results are relayed back to them on the
 * main thread. Role info passed to setEvent is stored in extraData and later read by the service
 * URL builder and the debug toast. init should run first, because userPlugin is only assigned
 * there.
 */
package com.wf.sdk.plug;

import android.app.Activity;
import android.widget.Toast;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.model.GameRoleInfo;
import com.wf.sdk.base.dialog.TermContentDialog;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.term.UserAgreementManager;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.webactivities.WebActivityManager;
import com.wf.sdk.base.webactivities.model.WebActiviesRequestData;
import com.wf.sdk.callback.IBindPhoneCallBack;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.IGameCenterCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.ServiceUnreadCountChangeListener;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginUser;
import com.wf.sdk.model.CnLoginResult;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.testing.TeLoginDialog;
import com.wf.sdk.utils.CnCommonUtil;
import com.wf.sdk.utils.CnEventUtil;
import com.wf.sdk.utils.DataInfoUtil;
import com.wf.sdk.utils.QiYuWebUtil;

import java.util.ArrayList;

public class AppUser {
    private static final String TAG = AppUser.class.getSimpleName();
    /**
     * Lazily created single instance shared by all callers of getInstance.
     */
    private static AppUser instance = null;
    /**
     * Set by init and replaced with the CnSdkImpl context by login's debug and no-plugin branches;
     * saveRoleInfo and the simulated login read it.
     */
    private Activity mContext;
    /**
     * Assigned only in init; null means no plugin is loaded, which nullPlugin checks before most
     * delegations.
     */
    private IPluginUser userPlugin;
    private IGameCenterCallBack gameCenterCallBack;
    private ILoginCallBack mLoginCallBack;
    private IBindPhoneCallBack iBindPhoneCallBack;
    /**
     * Kept in registration order; addUnreadCountChangelisteners stops a listener from being added
     * twice.
     */
    private ArrayList<ServiceUnreadCountChangeListener> unreadCountChangeCallBacks = new ArrayList <>();
    /**
     * Last known role info, written by setExtraData or saveRoleInfo and read when building the
     * service URL and the debug toast.
     */
    private UserRoleInfo extraData;

    public static AppUser getInstance() {
        if (instance == null) {
            instance = new AppUser();
        }
        return instance;
    }

    private AppUser() {
    }

    /**
     * Simulated login, used only when no plugin is loaded. The device IMEI is saved as the user id
     * and passed as the first and third result fields. Channel and SDK app id are passed as
     * strings. Nothing happens without mContext (init sets it, and login sets it when no plugin).
     */
    private void loginResultWhenPluginIsNull() {
            if (mContext == null) {
                LogUtil.iT(TAG, " mContext is null");
                return;
            }
            SpUtil.setUserId(CnSdkImpl.getInstance().getContext(), (DeviceInfoUtil.getImei(mContext)));
            CnLoginResult result = new CnLoginResult( (DeviceInfoUtil.getImei(mContext)),
                    CnSdkImpl.getInstance().getCurrChannel()+"",
                    ( DeviceInfoUtil.getImei(mContext)), CnSdkImpl.getInstance().getSefSdkAppId()+"");
            CnSdkImpl.getInstance().onLoginSuccess(result);
            Toast.makeText(CnSdkImpl.getInstance().getContext(), "模拟功能实现,登录成功", Toast.LENGTH_SHORT).show();
    }

    public void init(Activity context) {
        mContext = context;
        // Requests plugin type 1 from the factory and casts the result, so a missing plugin yields
        // null rather than an exception here.
        userPlugin = (IPluginUser) PluginFactory.getInstance().initPlugin(mContext, 1);
        LogUtil.iT(TAG, "userPlugin:" + userPlugin);
        // In debug mode games are initialised and the method returns whether or not a plugin
        // loaded, so the simulated-init toast below is skipped.
        if (CnSdkImpl.getInstance().isCpDebug()) {
            CnSdkImpl.getInstance().initGames();
            LogUtil.iT(TAG, "测试环境：" + userPlugin);
            return;
        }
        // Without a plugin, initGames is still called so the game can proceed, and a toast marks
        // the run as simulated.
        if (userPlugin == null) {
            CnSdkImpl.getInstance().initGames();
            Toast.makeText(CnSdkImpl.getInstance().getContext(), "模拟功能实现,初始化成功", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isSupportAccountCenter() {
        LogUtil.iT(TAG, "isSupportAccountCenter called ");
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.isSupportAccountCenter();
    }

    public boolean isSupportLogout() {
        // Debug mode reports logout as supported even without a plugin, because logout() then
        // calls onLogout directly.
        if (CnSdkImpl.getInstance().isCpDebug()) {
            LogUtil.iT(TAG, "测试环境isSupportLogout");
            return true;
        }
        if (nullPlugin()) {
            return false;
        }
        return userPlugin.isSupportLogout();
    }

    /**
     * When add is true the listener is added only if absent; when false it is removed only if
     * present, and both cases compare with equals.
     */
    public void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener listener, boolean add) {
        LogUtil.iT(TAG, "addUnreadCountChangelisteners add:" + add);
        if (add) {
            if (!unreadCountChangeCallBacks.contains(listener)) {
                unreadCountChangeCallBacks.add(listener);
            }
        } else {
            if (unreadCountChangeCallBacks.contains(listener)) {
                unreadCountChangeCallBacks.remove(listener);
            }
        }
    }

    /**
     * Listeners must not register or unregister from inside onUnreadCountChange, because this loop
     * iterates the live list.
     */
    public void callbackUnreadCount(int count) {
        LogUtil.iT(TAG, "callbackUnreadCount，count：" + count + ";size:" + unreadCountChangeCallBacks.size());
        for (ServiceUnreadCountChangeListener listener : unreadCountChangeCallBacks) {
            listener.onUnreadCountChange(count);
        }
    }

    public void exit(final IExitAppCallBack exitAppListener) {
        LogUtil.iT(TAG, "exit called ");
        // The plugin check runs inside the posted task, so it sees userPlugin as it is when the
        // task runs on the main thread.
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nullPlugin()) {
                    LogUtil.iT(TAG, "默认使用cp退出");
                    // With no plugin the game is asked to show its own exit UI through showExit.
                    exitAppListener.showExit();
                    return;
                }
                userPlugin.exit(exitAppListener);
            }
        });
    }

    public void bindPhone(Activity activity) {
        LogUtil.iT(TAG, "bindPhone");
        if (nullPlugin()) {
            return;
        }
        userPlugin.bindPhone(activity);
    }


    public void jumpToGameCenter(Activity context) {
        LogUtil.iT(TAG, "jumpToGameCenter");
        if (nullPlugin()) {
            return;
        }
        userPlugin.jumpToGameCenter(context);
    }

    public void junmpToForum() {
        LogUtil.iT(TAG, "junmpToForum called ");
        // The plugin is checked on the calling thread before the task is posted, so nothing is
        // scheduled when none is loaded.
        if (nullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.junmpToForum();
            }
        });
    }

    public void login() {
        LogUtil.iT(TAG, "login called; userPlugin==" + userPlugin);
        // A repeated login tap is dropped here before any work is posted to the main thread.
        if (CnCommonUtil.isDoubleLoginClick()) {
            LogUtil.iT(TAG, "isDoubleLoginClick=true");
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The debug branch is checked before the plugin, so a test build shows
                // TeLoginDialog even when a plugin is loaded.
                if (CnSdkImpl.getInstance().isCpDebug()) {
                    mContext = CnSdkImpl.getInstance().getContext();
                    new TeLoginDialog(mContext).show();
                    return;
                }
                if (nullPlugin()) {
                    // mContext is reassigned so the simulated login has a context even if init was
                    // never called.
                    mContext = CnSdkImpl.getInstance().getContext();
                    loginResultWhenPluginIsNull();
                    return;
                }
                // Event 205 is submitted before handing control to the plugin's own login.
                CnEventUtil.submitEvent(205);
                userPlugin.login();
            }
        });
    }

    public void logout() {
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "logout called ");
                // In debug mode, or with no plugin, logout completes at once through onLogout
                // without asking a plugin.
                if (CnSdkImpl.getInstance().isCpDebug() || nullPlugin()) {
                    LogUtil.iT(TAG, "测试环境logout called ");
                    CnSdkImpl.getInstance().onLogout();
                    return;
                }
                userPlugin.logout();
            }
        });
    }

    public void openService(String param) {
        // Service opens only when a plugin is loaded and reports supportService; otherwise it only
        // logs that the URL route should be used.
        if (!nullPlugin()) {
            if (userPlugin.supportService()) {
                userPlugin.openService(param);
            } else {
                LogUtil.iT(TAG, "非官方包，请走url的客服方式");
            }
        }
    }

    public void openServiceWithUrl(final Activity context, final String url) {
        if (!nullPlugin()) {
            CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The URL is built on the main thread from extraData as it stands then, so it
                    // includes the role info from the most recent setEvent.
                    String urlParam = QiYuWebUtil.urlJoinParam(context, url, extraData);
                    LogUtil.iT(TAG, "urlParam:" + urlParam);
                    QiYuWebUtil.getInstance().showDialog(context, urlParam);
                }
            });
        }
    }

    public void login(ILoginCallBack callBack) {
        // Stored before login so that onLoginSuccessToCp and onLoginFailToCp can reach it; a later
        // call replaces the earlier callback.
        mLoginCallBack = callBack;
        login();
    }

    public void setBindPhoneCallback(IBindPhoneCallBack iBindPhoneCallBack) {
        this.iBindPhoneCallBack = iBindPhoneCallBack;
    }

    /**
     * Logs each time it finds no plugin, so callers need no log of their own.
     */
    private boolean nullPlugin() {
        if (userPlugin == null) {
            LogUtil.iT(TAG, "userPlugin is null ");
            return true;
        }
        return false;
    }

    public void onLoginSuccessToCp(final CnLoginResult loginResult) {
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Success is delivered on the main thread; when no callback was registered through
                // login(ILoginCallBack), only a log is written.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginSuccess(loginResult);
                } else {
                    LogUtil.iT(TAG, "onLoginSuccessToCp 登录回调对象为空，请检查登录接口");
                }
            }
        });
    }

    public void onLoginFailToCp(final String errCode, final String errMsg) {
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginFail(errCode, errMsg);
                } else {
                    LogUtil.iT(TAG, "onLoginFailToCp  登录回调对象为空，请检查登录接口");
                }
            }
        });
    }

    public void showWebDialog(final Activity activity, final String url) {
        LogUtil.iT(TAG, "showWV url:" + url);
        // A loaded plugin is required even though the dialog is built from TermContentDialog
        // alone.
        if (nullPlugin()) {
                return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new TermContentDialog(activity, url).show();
            }
        });
    }

    public void showWebActivities(final Activity context, final WebActivitiesInfo info) {
        LogUtil.iT(TAG, "operatingActivities called ");
        // Invalid activity info is rejected before the plugin check, so neither case posts any
        // work.
        if (!DataInfoUtil.webActivitiesInfoCorrect(info)) {
            return;
        }
        if (nullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActiviesRequestData requestData = new WebActiviesRequestData();
                requestData.fromArea = info.fromArea;
                requestData.zoneId = info.serverId;
                requestData.serverId = info.serverId;
                requestData.roleId = info.roleId;
                requestData.category = info.category;
                requestData.activityId = info.activityId;
                requestData.category = info.category;
                // User id and token are read when the task runs, so they reflect the session at
                // that moment.
                requestData.userId = BaseLibManager.getInstance().getUserId(context);
                requestData.token = SpUtil.getUserToken(context);

                WebActivityManager.getInstance().showWebActivities(context, requestData);
            }
        });
    }

    public void setExtraData(UserRoleInfo extraData) {
        this.extraData = extraData;
    }

    public UserRoleInfo getExtraData() {
        return extraData;
    }

    private void saveRoleInfo(UserRoleInfo enterGameInfo) {
        extraData = enterGameInfo;
        // Converts the role info into a GameRoleInfo using mContext and hands it to
        // BaseLibManager, keeping extraData and the base library in step.
        GameRoleInfo gameRoleInfo = DataInfoUtil.updateRoleInfo(mContext, enterGameInfo);
        BaseLibManager.getInstance().setGameRoleInfo(gameRoleInfo);
    }

    /**
     * 设置事件
     * 类型在 20~99 之间时，按 SDK appId * 100 加偏移后上报；其余非负类型直接上报
     */
    public void setEvent(final int type, final String eventName, final UserRoleInfo userRoleInfo) {
        LogUtil.iT(TAG, "setEvent called ; type=" + type + ";eventName:" + eventName + "，roleId：" +
                (userRoleInfo == null ? "未传角色信息" : userRoleInfo.getRoleId()));
        // In debug mode role info is saved at once on the calling thread, because the method
        // returns below when no plugin is loaded; with a plugin it is saved again on the main
        // thread.
        if (CnSdkImpl.getInstance().isCpDebug() && userRoleInfo != null && userRoleInfo.getRoleId() != null) {
            saveRoleInfo(userRoleInfo);
        }
        if (nullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Saving, AppEvents and submitExtraData all need a role id, but the type-based
                // event below is still submitted without one.
                if (userRoleInfo != null && userRoleInfo.getRoleId() != null) {
                    saveRoleInfo(userRoleInfo);
                    AppEvents.getInstance().setEvent(type, eventName, userRoleInfo);
                    userPlugin.submitExtraData(type, userRoleInfo);
                }
                // Example: type 25 with SDK app id 7 submits 25 + 700 = 725; when the app id is
                // Integer.MIN_VALUE nothing is sent. Negative types send nothing, and types of 100
                // or more are sent unchanged.
                if (type > 19 && type < 100) {
                    if (CnSdkImpl.getInstance().getSefSdkAppId() != Integer.MIN_VALUE) {
                        CnEventUtil.submitEvent(type + CnSdkImpl.getInstance().getSefSdkAppId() * 100);
                    }
                } else if (type >= 0) {
                    CnEventUtil.submitEvent(type);
                }
                // Runs for every type once the task executes, and shows a toast only when the
                // TestMethod config is 1.
                tipEventDebugMode(type);
            }
        });
    }

    private void tipEventDebugMode(int type) {
        if (CnSdkImpl.getInstance().getIntConfig("TestMethod") == 1) {
            String roleId = null, roleName = null;
            int serverId = 0;
            long roleCreateTime = 0;
            // Without stored role info, the toast shows null for roleId and roleName and 0 for
            // serverId and createTime.
            if (extraData != null) {
                roleId = extraData.getRoleId();
                serverId = extraData.getServerId();
                roleName = extraData.getRoleName();
                roleCreateTime = extraData.getRoleCreateTime();
            }
            Toast.makeText(CnSdkImpl.getInstance().getContext(),
                    "type = " + type + " ;  ; roleId=" + roleId + "; roleName=" + roleName +
                            "; serverId=" + serverId + "; createTime=" + roleCreateTime, Toast.LENGTH_SHORT).show();
        }
    }

    public void onBindPhoneSuccess() {
        if (iBindPhoneCallBack != null) {
            iBindPhoneCallBack.onBindPhoneSuccess();
        }
    }

    /**
     * Returns true as soon as the task is posted; whether the plugin actually shows the account
     * center is not reported back.
     */
    public boolean showAccountCenter() {
        LogUtil.iT(TAG, "showAccountCenter called ");
        if (nullPlugin()) {
            return false;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.showAccountCenter();
            }
        });
        return true;
    }

    public void showAgreement(Activity context, String key) {
        // Goes through showWebDialog, so the agreement is shown only when a plugin is loaded.
        showWebDialog(context, UserAgreementManager.getInstance().getAgreementUrlByKey(key));
    }

    /**
     * Returns 0 with no plugin and 1 when the plugin supports it; otherwise it returns the
     * supportAcd config value.
     */
    public int supportAd() {
        LogUtil.iT(TAG, "supportAcd called ");
        if (nullPlugin()) {
            return 0;
        } else if (userPlugin.supportAcd()) {
            return 1;
        }
        return CnSdkImpl.getInstance().getIntConfig("supportAcd");

    }

    public int supportBindPhone() {
        LogUtil.iT(TAG, "supportBindPhone call");
        if (nullPlugin()) {
            return 0;
        } else if (userPlugin.supportBindPhone()) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 0 with no plugin; otherwise it passes on the plugin's own int answer.
     */
    public int supportForum() {
        LogUtil.iT(TAG, "supportForum called ");
        if (nullPlugin()) {
            return 0;
        }
        return userPlugin.supportForum();
    }

    public int supportGameCenter() {
        LogUtil.iT(TAG, "supportGameCenter");
        if (nullPlugin()) {
            return 0;
        }
        return userPlugin.supportGameCenter();
    }

    /**
     * A loaded plugin is required, but the answer comes from the supportQQ config value, not from
     * the plugin.
     */
    public int supportQq() {
        LogUtil.iT(TAG, "supportQQ called ");
        if (nullPlugin()) {
            return 0;
        }
        return CnSdkImpl.getInstance().getIntConfig("supportQQ");
    }

    public void setGameCenterCallback(IGameCenterCallBack cb) {
        gameCenterCallBack = cb;
    }

    /**
     * isLogin is passed through unchanged; with no callback registered the call does nothing.
     */
    public void onGameCenterCallback(boolean isLogin) {
        if (gameCenterCallBack != null) {
            gameCenterCallBack.onFinish(isLogin);
        }
    }

    /**
     * The flow id goes to the plugin unchanged; the call does nothing without a plugin.
     */
    public void deliverySuccess(int flowId) {
        LogUtil.iT(TAG, "deliverySuccess");
        if (nullPlugin()) {
            return;
        }
        userPlugin.deliverySuccess(flowId);
    }
}
