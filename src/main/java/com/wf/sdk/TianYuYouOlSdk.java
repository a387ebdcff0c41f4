/*
 * Adapts the TYRSDK channel SDK to the ChannelSdkAdapter base. One shared instance stores the host
 * Activity and config in initSDK, forwards host lifecycle events to TYRSDK, and turns TYRSDK's
 * numeric init, login, account-switch, logout and pay codes into CnSdkImpl and base-class
 * callbacks. initSDK must run first because every other method uses mContext, and the
 * TYRSDKListener is only registered once the privacy-agreement check answers. Role data given to
 * submitExtraData is kept and reused by parseChannelPayInfo, so a role report has to come before
 * any payment.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.bean.YsxyBean;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.IYSXY;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;
import com.tygrm.sdk.core.TYRSplashActivity;
import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.adapter.ChannelSdkAdapter;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 渠道SDK接入
 */
public class TianYuYouOlSdk extends ChannelSdkAdapter {
    private static final String TAG = TianYuYouOlSdk.class.getSimpleName();
    /**
     * Channel name passed to the ChannelSdkAdapter constructor.
     */
    public static final String PAY_SDK_NAME = "tianyuyou";

    /**
     * Created on first getInstance call and returned from then on, so TianYuYouOlUser and every
     * callback share the fields below.
     */
    private static TianYuYouOlSdk mInstance;
    /**
     * Host Activity set by initSDK; all TYRSDK calls and the exit path's finish() use it, so it is
     * null until initSDK has run.
     */
    private Activity mContext;
    /**
     * Most recent role from submitExtraData; parseChannelPayInfo reads its id, level, name,
     * server, VIP and balance without a null check.
     */
    private UserRoleInfo mUserRoleInfo;
    /**
     * Kept so onSwitchAccount can rerun initSDK with the same config.
     */
    private SdkConfig sdkConfig;

    /**
     * Private so the only instance comes from getInstance.
     */
    private TianYuYouOlSdk() {
        super(PAY_SDK_NAME);
    }

    public static TianYuYouOlSdk getInstance() {
        if (null == mInstance) {
            mInstance = new TianYuYouOlSdk();
        }

        return mInstance;
    }

    @Override
    public void exit(IExitAppCallBack exitAppListener) {
        // Sends TYRSDK a synthetic back-key up event; it answers through one of two callbacks,
        // either asking the game to show its own exit dialog or saying the channel has handled
        // exit, in which case the Activity is finished.
        TYRSDK.getInstance().onKeyDown(mContext, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK),
                new ITYRBackCallBack() {

                    @Override
                    public void onGameExcit() {
                        // 由游戏展示退出界面
                        exitAppListener.showExit();
                    }

                    @Override
                    public void onChannelExcit() {
                        // 渠道已处理退出，直接结束页面
                        mContext.finish();
                    }
                });
    }

    /**
     * Lifecycle forwarding is installed and TYRSDK.onCreate called before the privacy check;
     * TYRInit only runs inside the checkYSXY callback, so init results arrive after this method
     * returns.
     */
    public void initSDK(Activity ctx, SdkConfig config) {
        mContext = ctx;
        this.sdkConfig = config;
        setActivityCallBack();
        TYRSDK.getInstance().onCreate(mContext);
        TYRSplashActivity.checkYSXY(ctx, new IYSXY() {
            @Override
            public void onCall(boolean agreed, YsxyBean ysxyBean) {
                LogUtil.iT(TAG, "agreed:" + agreed + ",ysxyBean:" + ysxyBean);
                // Runs whatever agreed is, so init is never skipped here.
                initChannelSdk();
            }
        });
    }

    private void initChannelSdk() {
        TYRSDK.getInstance().TYRInit(mContext, new TYRSDKListener() {
            @Override
            public void onInitChange(int code, String msg) {
                LogUtil.iT(TAG, "初始化 code:" + code + "，msg：" + msg);
                // Init code 0 is reported as failure and 1 as success; any other code is only
                // logged and CnSdkImpl hears nothing.
                switch (code) {
                    case 0:
                        CnSdkImpl.getInstance().onInitFail("初始化失败");
                        break;
                    case 1:
                        CnSdkImpl.getInstance().onInitSuccess();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginChange(int code, TYRLoginBean tyrLoginBean) {
                // Code 2 carries a login bean to be verified on the SDK server; code 3 is reported
                // as a logout; other codes are ignored.
                switch (code) {
                    case 2:
                        auth(tyrLoginBean);
                        break;
                    case 3:
                        CnSdkImpl.getInstance().onLogout();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
                // A null bean means no new account came back, so initSDK is rerun with the stored
                // Activity and config and the game is told it is logged out; otherwise the new
                // account is verified like a normal login.
                if (null == tyrLoginBean) {
                    initSDK(mContext, sdkConfig);
                    CnSdkImpl.getInstance().onLogout();
                } else {
                    auth(tyrLoginBean);
                }
            }

            @Override
            public void onLogout() {
                CnSdkImpl.getInstance().onLogout();
            }

            @Override
            public void onPayResult(int code, TYRPayBean tyrPayBean) {
                // Pay ID and amount only feed the success log line; both stay out of it when
                // TYRSDK passes no bean.
                String channelPayInfo = "";
                if (null != tyrPayBean) {
                    channelPayInfo = tyrPayBean.getPayID() + "          " + tyrPayBean.getMoney();
                }
                // Code 4 reports success with the base class's payInfo, not the TYRSDK bean; 5, 6
                // and 7 each call onChannelPayFail with their own message; any other code yields
                // no pay result.
                switch (code) {
                    case 4://支付成功
                        onChannelPaySuccess(TianYuYouOlSdk.this.payInfo);
                        LogUtil.iT(TAG, "支付成功" + channelPayInfo);
                        break;
                    case 5://支付失败
                        // With no bean the message becomes just "支付失败_".
                        String errorMsg = null == tyrPayBean ? "" : tyrPayBean.getMsg();
                        LogUtil.iT(TAG, "支付失败_" + errorMsg);
                        onChannelPayFail("支付失败_" + errorMsg);
                        break;
                    case 6://支付取消
                        LogUtil.iT(TAG, "支付取消");
                        onChannelPayFail("支付失败_支付取消");
                        break;
                    case 7://未知错误
                        LogUtil.iT(TAG, "未知错误");
                        onChannelPayFail("支付失败_未知错误");
                        break;
                }
            }
        });
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo roleInfo) {
        // Stored before the report is built so later payments use this role.
        mUserRoleInfo = roleInfo;
        TYRUploadInfo tyrUploadInfo = new TYRUploadInfo();
        tyrUploadInfo.setRoleid(roleInfo.getRoleId());
        tyrUploadInfo.setRolename(roleInfo.getRoleName());
        tyrUploadInfo.setRolelevel(roleInfo.getRoleLevel());
        tyrUploadInfo.setZoneid(String.valueOf(roleInfo.getServerId()));
        tyrUploadInfo.setZonename(roleInfo.getServerName());
        tyrUploadInfo.setBalance(String.valueOf(roleInfo.getRemainingSum()));
        tyrUploadInfo.setVip(String.valueOf(roleInfo.getVip()));
        tyrUploadInfo.setPartyname(roleInfo.getPartyName());
        // The attach field carries the whole role object's toString() text.
        tyrUploadInfo.setAttach(roleInfo.toString());

        // 角色事件码映射为渠道上报类型
        UserUploadType userSubmitTag = UserUploadType.UNDEFINED;
        // Example: 101 gives CREATE_ROLE, 1101 UPGRADE, 315 JOIN_SERVER, and any other code such
        // as 102 gives OTHER, so the UNDEFINED start value never reaches TYRSDK.
        switch (type) {
            case 101:
                userSubmitTag = UserUploadType.CREATE_ROLE;
                break;
            case 1101:
                userSubmitTag = UserUploadType.UPGRADE;
                break;
            case 315:
                userSubmitTag = UserUploadType.JOIN_SERVER;
                break;
            default:
                userSubmitTag = UserUploadType.OTHER;
                break;
        }
        tyrUploadInfo.setType(userSubmitTag);
        TYRSDK.getInstance().reportedRoleInfo(tyrUploadInfo);
    }

    @Override
    public void login() {
        // The outcome comes back later through onLoginChange code 2 or onSwitchAccount, both of
        // which lead to auth.
        TYRSDK.getInstance().login();
    }

    /**
     * 向SDK服务器校验渠道登录信息
     */
    public void auth(TYRLoginBean tyrLoginBean) {
        // Expects a non-null bean; its session ID and token are wrapped in TianYuYouUserVerify and
        // passed to the base class's loginToSdkServer.
        loginToSdkServer(new TianYuYouUserVerify(tyrLoginBean.getsID(), tyrLoginBean.getToken()));
    }

    private void setActivityCallBack() {
        // Each override first runs the adapter's default and then forwards to TYRSDK with
        // mContext, the Activity stored by initSDK; intents, request codes, permissions and grant
        // results are passed through unchanged.
        CnSdkImpl.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
                TYRSDK.getInstance().onCreate(mContext);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                TYRSDK.getInstance().onRestart(mContext);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                TYRSDK.getInstance().onNewIntent(intent, mContext);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, mContext);
            }

            @Override
            public void onStart() {
                super.onStart();
                TYRSDK.getInstance().onStart(mContext);
            }

            @Override
            public void onStop() {
                super.onStop();
                TYRSDK.getInstance().onStop(mContext);
            }

            @Override
            public void onResume() {
                super.onResume();
                TYRSDK.getInstance().onResume(mContext);
            }

            @Override
            public void onPause() {
                super.onPause();
                TYRSDK.getInstance().onPause(mContext);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                TYRSDK.getInstance().onDestroy(mContext);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                TYRSDK.getInstance().onBackPressed(mContext);
            }

        });
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData orderData) {
        // The server's orderId becomes the CP order number and the extraParam entry keyed payCode
        // becomes the product id.
        String cpOrderId = orderData.orderId;
        String productId = orderData.extraParam.get("payCode");
        TYRPayGameParams gameParams = new TYRPayGameParams();
        gameParams.setRoleid(mUserRoleInfo.getRoleId()); // 角色ID
        gameParams.setCporder_sn(cpOrderId);
        // CP price divided by 100, e.g. a price of 600 gives an amount of 6.
        gameParams.setAmount(payInfo.getCpPrice()/100);
        gameParams.setProduct_name(payInfo.getCpProductName()); //CP商品名称
        gameParams.setBuyNum(1); // 购买数量
        // Balance is taken from the last reported role, not from the order.
        gameParams.setCoinNum(String.valueOf(mUserRoleInfo.getRemainingSum())); // 游戏(元宝、砖石、金币等）数量
        gameParams.setProduct_id(productId);
        gameParams.setProduct_des(payInfo.getCpProductName()); // 商品描述
        gameParams.setRoleLevel(mUserRoleInfo.getRoleLevel()); // 角色等级
        gameParams.setRolename(mUserRoleInfo.getRoleName()); // 角色名称
        gameParams.setServerId(String.valueOf(mUserRoleInfo.getServerId())); // 区服ID
        gameParams.setServerName(mUserRoleInfo.getServerName()); // 区服名称
        gameParams.setVip(String.valueOf(mUserRoleInfo.getVip()));//VIP等级
        // TYRSDK reports the outcome asynchronously to onPayResult, which signals success with the
        // same payInfo used here.
        TYRSDK.getInstance().pay(gameParams);
    }
}
