/*
 * Game-facing entry point: one shared instance keeps the host Activity and a list of game
 * listeners, passes init, exit, lifecycle and device-info calls to CnMixSdk or CnSdkImpl, and fans
 * results out to every registered listener. initSDK hands mISdkBaseCallBack to CnMixSdk, and its
 * success, failure and logout events become initCallToCp, onResult(2, msg) and onLogout
 * broadcasts. Results go only to listeners registered at the moment they fire, so listeners should
 * be added with setSDKListener before initSDK.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.WFExitIAPListener;
import com.wf.sdk.itfaces.WFINetDetectCallback;
import com.wf.sdk.itfaces.WFISDKListener;
import com.wf.sdk.obj.WFInitResult;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.plug.WFAppNetDetect;
import com.wf.sdk.plug.WFPay;
import com.wf.sdk.utils.WFLogUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WFSDK {

    private static String TAG = WFSDK.class.getSimpleName();
    private static WFSDK instance;
    /**
     * setSDKListener keeps out nulls and duplicates; registration order is delivery order.
     */
    private List<WFISDKListener> listeners = new ArrayList<>();
    /**
     * Created on the first init callback that finds at least one listener, then the same object is
     * reused for every listener and later init callbacks.
     */
    private WFInitResult initResult;
    private Activity context;

    private WFSDK() {
    }

    /**
     * Bridge from CnMixSdk to the game listeners; init failure reaches them through onResult with
     * code 2.
     */
    ISdkBaseCallBack mISdkBaseCallBack = new ISdkBaseCallBack() {

        @Override
        public void onInitSuccess() {
            LogUtil.iT(TAG, "onInitSuccess");
            initCallToCp();
        }

        @Override
        public void onInitFail(String msg) {
            LogUtil.iT(TAG, "onInitFail 初始化失败:" + msg);
            onResult(2, msg);
        }

        @Override
        public void onLogout() {
            LogUtil.iT(TAG, "onLogout");
            WFSDK.getInstance().onLogout();
        }
    };

    public static WFSDK getInstance() {
        if (instance == null) {
            instance = new WFSDK();
        }

        return instance;
    }

    /*************************        初始化回调        ***************************************/

    public void onInitResult() {


    }

    public int getSDKAppID() {
        return CnMixSdk.getInstance().getSdkAppId();
    }

    public int getSefSDKAppID() {
        return CnMixSdk.getInstance().getSdkAppId();
    }

    public int getSubSDKAppId() {
        return CnMixSdk.getInstance().getSubSdkAppId();
    }

    public int getSubChannelID() {
        // Always 1, whatever channel is active.
        return 1;
    }

    public void initCallToCp() {
        WFLogUtil.iT(TAG, "SDK初始化完成,回调给cp： listeners" + ".size()=" + listeners.size());
        // With no listeners nothing is delivered and initResult stays null.
        for (WFISDKListener listener : listeners) {
            if (initResult == null) {
                initResult = new WFInitResult();
            }
            WFLogUtil.iT(TAG, "listener=" + listener);
            listener.onInitResult(initResult);
        }
    }

    public void h5InitSDK(Activity activity) {
        // All three callbacks are empty, so H5 init results never reach the game listeners.
        CnSdkImpl.getInstance().initH5Sdk(activity, new ISdkBaseCallBack() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFail(String msg) {

            }

            @Override
            public void onLogout() {

            }
        });
    }

    public void initSDK(Activity activity) {
        // Saved so getContext can return it; the same Activity goes to CnMixSdk.
        this.context = activity;
        CnMixSdk.getInstance().init(activity,mISdkBaseCallBack);
    }

    public void exitGame(WFExitIAPListener exitIAPListener) {
        // Maps each exit callback one to one onto the game's listener, onCancel onto onCancle.
        CnMixSdk.getInstance().exit(new IExitAppCallBack() {
            @Override
            public void showExit() {
                exitIAPListener.showExit();
            }

            @Override
            public void onFinish() {
                exitIAPListener.onFinish();
            }

            @Override
            public void onCancel() {
                exitIAPListener.onCancle();
            }
        });
    }

    public void setSDKListener(WFISDKListener sdkListener) {
        // A listener already in the list is not added again, so it gets each event once.
        if (!listeners.contains(sdkListener)) {
            if (sdkListener != null) {
                listeners.add(sdkListener);
            }
        }
    }

    /**
     * 登录回调
     */
    public void onLoginResult(WFLoginResult loginResult) {
        for (WFISDKListener listener : listeners) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLogout() {
        for (WFISDKListener listener : listeners) {
            WFLogUtil.iT(TAG, "onLogout");
            listener.onLogout();
        }
    }

    public void onPayResult(WFPayResult payResult) {
        // Pay params on WFPay are cleared before any listener is notified.
        WFPay.getInstance().setPayParams(null);
        WFLogUtil.iT(TAG + " onPayResult listeners'size == ", listeners.size());
        for (WFISDKListener listener : listeners) {
            listener.onPayResult(payResult);
        }
    }

    /**
     * Generic code-and-message channel; this class uses code 2 for init failure.
     */
    public void onResult(int code, String msg) {
        for (WFISDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /************ 生命周期 **************/
    public void onCreate() {
        // Each lifecycle method only forwards to CnMixSdk, so the host Activity has to call them
        // itself.
        CnMixSdk.getInstance().onCreate();
    }

    public void onStart() {
        CnMixSdk.getInstance().onStart();

    }

    public void onResume() {
        CnMixSdk.getInstance().onResume();

    }

    public void onPause() {
        CnMixSdk.getInstance().onPause();
    }

    public void onRestart() {
        CnMixSdk.getInstance().onRestart();
    }

    public void onStop() {
        CnMixSdk.getInstance().onStop();
    }

    public void onDestroy() {
        CnMixSdk.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        CnMixSdk.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        CnMixSdk.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the request and result codes and the intent before forwarding.
        WFLogUtil.iT(TAG + " onActivityResult == ", requestCode + "  " + resultCode + "  " + data);
        CnMixSdk.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public void onBackPressed() {
        CnMixSdk.getInstance().onBackPressed();

    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CnMixSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    //************************************     用户数据  **********************************//

    /**
     * 获取游戏注册信息
     */
    public String getGameRegistrationInformation() {
        return CnSdkImpl.getInstance().getGameRegistrationInformation();
    }

    public int getCurrChannel() {
        return CnMixSdk.getInstance().getCurrChannel();
    }

    /**
     * @return activity in which the game's live
     */
    public Activity getContext() {
        // Null until initSDK has been called.
        return context;
    }

    public String getImei(Context context) {
        return CnMixSdk.getInstance().getImei(context);
    }

    public String getOaid(Context context){
        return CnMixSdk.getInstance().getOaid(context);
    }

    public String getAndroidId() {
        return CnMixSdk.getInstance().getAndroidId();
    }

    public void release() {
        CnMixSdk.getInstance().release();
    }


    public void startNetDetect(List<URL> urlList, WFINetDetectCallback netCallback) {
        // Delegates to WFAppNetDetect; results arrive on netCallback, not on the SDK listeners.
        WFAppNetDetect.getInstance().startNetDetect(urlList, netCallback);
    }
}
