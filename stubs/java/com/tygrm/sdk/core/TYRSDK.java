// Stand-in for the channel SDK (com.tygrm.sdk): its sign-in and billing service. It records every
// call and answers through the listener synchronously, on the caller's thread. Billing answers
// unpaid (6) unless a test has set the next result; a failure (5) comes without pay data.
package com.tygrm.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TYRSDK {
    private static final TYRSDK INSTANCE = new TYRSDK();
    private static final String SP_NAME = "tyr_sdk";
    private static final String SP_SID = "sid";

    private final List<String> calls = new ArrayList<>();
    private Context appContext;
    private String processSid;
    private TYRSDKListener listener;
    private TYRUploadInfo lastUploadInfo;
    private TYRPayGameParams lastPayParams;
    private int nextPayResult = -1;

    private TYRSDK() {
    }

    public static TYRSDK getInstance() {
        return INSTANCE;
    }

    synchronized void record(String call) {
        calls.add(call);
    }

    // ---- application ----

    public void onAppAttachBaseContext(Application app, Context base) {
        record("onAppAttachBaseContext");
    }

    public void onAppCreate(Application app) {
        record("onAppCreate");
        if (app != null) {
            appContext = app.getApplicationContext();
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        record("onAppConfigurationChanged");
    }

    // ---- activity ----

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    public void onRestart(Activity activity) {
        record("onRestart");
    }

    public void onStart(Activity activity) {
        record("onStart");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onPause(Activity activity) {
        record("onPause");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public void onBackPressed(Activity activity) {
        record("onBackPressed");
    }

    public void onNewIntent(Intent intent, Activity activity) {
        record("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        record("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        record("onRequestPermissionsResult");
    }

    // ---- service ----

    /** May be called again: the new listener replaces the old one. */
    public void TYRInit(Activity activity, TYRSDKListener l) {
        record("TYRInit");
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        listener = l;
        l.onInitChange(1, "初始化成功");
    }

    public void login() {
        record("login");
        if (listener != null) {
            listener.onLoginChange(2, loginBean(false));
        }
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        record("reportedRoleInfo");
        lastUploadInfo = info;
    }

    public void pay(TYRPayGameParams params) {
        record("pay");
        lastPayParams = params;
        int code = nextPayResult < 0 ? 6 : nextPayResult;
        nextPayResult = -1;
        TYRPayBean bean = new TYRPayBean();
        bean.setPayID(params.getCporder_sn());
        bean.setMoney(String.valueOf(params.getAmount()));
        switch (code) {
            case 4:
                bean.setMsg("支付成功");
                break;
            case 6:
                bean.setMsg("未支付，用户取消支付");
                break;
            default:
                bean.setMsg("未知错误");
                break;
        }
        if (listener != null) {
            listener.onPayResult(code, code == 5 ? null : bean);
        }
    }

    /** The stand-in has no exit page of its own: the game shows its exit. */
    public void onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        record("onKeyDown");
        callBack.onGameExcit();
    }

    /** sID 为本次安装的账号（首次生成后保存），token 每次登录新生成 */
    private TYRLoginBean loginBean(boolean newAccount) {
        String sid = null;
        SharedPreferences sp = appContext == null ? null : appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!newAccount) {
            sid = sp != null ? sp.getString(SP_SID, null) : processSid;
        }
        if (sid == null) {
            sid = "tyr" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            processSid = sid;
            if (sp != null) {
                sp.edit().putString(SP_SID, sid).apply();
            }
        }
        TYRLoginBean bean = new TYRLoginBean();
        bean.setsID(sid);
        bean.setToken(UUID.randomUUID().toString().replace("-", ""));
        return bean;
    }

    // ---- test hooks: what the SDK's own UI would do, and what it was given ----

    /** The player logs out in the SDK's own UI. */
    public void userLogout() {
        record("userLogout");
        if (listener != null) {
            listener.onLogout();
        }
    }

    /** The player switches account in the SDK's own UI: to a new account, or to none (null bean). */
    public void userSwitchAccount(boolean toNewAccount) {
        record("userSwitchAccount");
        if (listener != null) {
            listener.onSwitchAccount(toNewAccount ? loginBean(true) : null);
        }
    }

    /** Result code (4, 5, 6 or 7) of the next pay call only; later calls answer unpaid again. */
    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public TYRUploadInfo getLastUploadInfo() {
        return lastUploadInfo;
    }

    public TYRPayGameParams getLastPayParams() {
        return lastPayParams;
    }

    /** Forgets what was recorded (calls, role, pay params, next pay result). */
    public synchronized void reset() {
        calls.clear();
        lastUploadInfo = null;
        lastPayParams = null;
        nextPayResult = -1;
    }
}
