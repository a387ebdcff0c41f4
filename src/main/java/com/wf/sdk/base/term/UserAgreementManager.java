/*
 * Fetches the user agreement configuration from the server and uses it, with the locally accepted
 * version, to choose one outcome: a pause toast, a not-configured tip, the terms dialog, or
 * finishing. checkUserAgreement starts the flow and stores the Activity and the callback on the
 * singleton. postUserAgreement sends the request and dealResponseData or requestFail act on the
 * outcome. The dialogs' buttons then end the flow through IAgreementCallback onFinish or onExit,
 * or send the request again. The response is kept in userAgreement for the public getters, saved
 * through SpUtil when the user accepts, and read back when a request fails.
 */
package com.wf.sdk.base.term;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.constants.EncryptWay;
import com.wf.sdk.base.dialog.TipsDialog;
import com.wf.sdk.base.interfaces.IDialogClickListener;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.term.dialog.TermsDialog;
import com.wf.sdk.base.term.interfaces.IAgreementCallback;
import com.wf.sdk.base.term.model.UserAgreementReponseData;
import com.wf.sdk.base.term.model.UserAgreementRequestData;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import java.lang.reflect.Type;

public class UserAgreementManager {
    private static UserAgreementManager sInstance;
    private static String TAG = UserAgreementManager.class.getSimpleName();
    private IAgreementCallback mUserAgreementCallBack;
    /**
     * Holds the last server response, or the cached copy after a failed request. Every public
     * getter reads it, so they return defaults or null until one is loaded.
     */
    private UserAgreementReponseData userAgreement;
    /**
     * Agreement version from the latest response, 0 if it had none; it is written to storage only
     * when the user accepts.
     */
    private int mCurrentVersion;
    /**
     * Set by checkUserAgreement and used for every dialog, storage and network call, so that
     * method must run before the others.
     */
    private Activity mContext;

    private UserAgreementManager() {

    }

    public static UserAgreementManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserAgreementManager();
        }
        return sInstance;
    }

    public void checkUserAgreement(Activity activity, IAgreementCallback callback) {
        this.mContext = activity;
        this.mUserAgreementCallBack = callback;
        postUserAgreement();
    }

    private void postUserAgreement() {
        // The locally accepted version goes to the server as a decimal string; a retry reads it
        // again, so it reflects any acceptance made since.
        int version=SpUtil.getTermsVersion(mContext);
        UserAgreementRequestData data = new UserAgreementRequestData(""+version);
        NetApiClient.getAgreementConfig(mContext, data, new ITaskListener<UserAgreementReponseData>() {
            @Override
            public void onSuccess(ResponseResult<UserAgreementReponseData> result) {
                // A reply that arrives but reports failure is handled like a network failure, with
                // the server's code and tips formatted as the message.
                if (result.success()) {
                    userAgreement = result.data;
                    dealResponseData(userAgreement);
                } else {
                    LogUtil.iT(TAG, "NetApiClient.getAgreementConfig 状态码失败：" + result.description);
                    String tips=CommonUtils.formatTips(result.code,result.tips);
                    requestFail(tips);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "getAgreementConfig  onFailed 请求失败");
                String tips= ResUtil.getStringValue(mContext,"base_net_tips_text");
                requestFail(tips);
            }
        });
    }


    /**
     * Returning true stops the flow. A missing functionSwitch only logs, while an enabled popup
     * (switch 1) with no agreement or no showAgreementUrl shows the not-configured tip, whose
     * right button still finishes.
     */
    private boolean hasParamError(UserAgreementReponseData data) {
        if (data.functionSwitch == null) {
            LogUtil.iT(TAG, "功能开关functionSwitch为空，请检查后台配置");
            return true;
        }
        boolean agreementMissing = data.functionSwitch.protocolPopupSwitch == 1
                && (data.agreement == null || data.agreement.showAgreementUrl == null);
        if (agreementMissing) {
            showNotConfigTip(mContext);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理 用户协议配置 数据
     */
    private void dealResponseData(UserAgreementReponseData data) {
        String content;
        // A suspended service ends the flow with the server's tip as a toast; neither onFinish nor
        // onExit is called.
        if (data.serviceStatus != null && data.serviceStatus.suspend) {  //暂停服务
            content=data.serviceStatus.tips;
            CommonUtils.centerToast(mContext, content);
        } else if (hasParamError(data)) {
            //参数错误，不再继续处理
        } else {  //正常逻辑
            int protocolPopupSwitch = data.functionSwitch.protocolPopupSwitch;
            // With the popup off the server may send no agreement: nothing to agree to then.
            mCurrentVersion = data.agreement == null ? 0 : data.agreement.agreementVersion;
            int termsVersion = SpUtil.getTermsVersion(mContext);
            // Example: a stored version of 2 and a server version of 3 give needAgree true, so
            // with the popup on the terms dialog appears. Once the user accepts, 3 is stored and
            // the next check finishes at once.
            boolean needAgree = termsVersion < mCurrentVersion;
            if (protocolPopupSwitch != 0 && needAgree) {
                String agreementContent = data.agreement.agreementContentText;
                showTermsDialog(agreementContent);
            } else {
                onFinish();
            }
        }
    }


    private void onFinish(){
        if (mUserAgreementCallBack != null) {
            mUserAgreementCallBack.onFinish();
        }
    }

    /**
     * Also called by the exit buttons of the refusal and retry tips.
     */
    public void onExit(){
        if (mUserAgreementCallBack != null) {
            mUserAgreementCallBack.onExit();
        }
    }

    /**
     * Shown when the terms are declined: left exits, and right only submits an analytics event
     * without calling any callback.
     */
    private void showTipDialog() {
        String content = ResUtil.getStringValue(mContext, "base_refuse_tips_content");
        String left = ResUtil.getStringValue(mContext, "base_exit_game");
        String right = ResUtil.getStringValue(mContext, "base_terms_back");
        new TipsDialog.Builder()
                .setContent(content)
                .setLeft(left)
                .setRight(right)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onLeft() {
                        onExit();
                    }

                    @Override
                    public void onRight() {
                        AnalyticsDataApi.submitEvent(1124);
                    }
                })
                .build(mContext).show();
    }


    private void showTermsDialog(String content) {
        AnalyticsDataApi.submitEvent(1125);
        TermsDialog termsDialog = new TermsDialog(mContext, content);
        termsDialog.show();
        // The listener is set after show(). Left leads to the refusal tip; right stores the new
        // version and the full response, then finishes.
        termsDialog.setListener(new IDialogClickListener() {
            @Override
            public void onLeft() {
                AnalyticsDataApi.submitEvent(1122);
                showTipDialog();
            }

            @Override
            public void onRight() {
                // Storing the version and the data together lets requestFail finish offline on
                // later runs.
                SpUtil.setTermsVersion(mContext, mCurrentVersion);
                saveUserAgreementData(userAgreement);
                onFinish();
                AnalyticsDataApi.submitEvent(1121);
            }
        });

    }

    private void showNotConfigTip(Context context) {
        String tips = ResUtil.getStringValue(context, "base_agreement_not_config");
        new TipsDialog.Builder()
                .setContent(tips)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        onFinish();
                    }
                }).build(context).show();
    }

    /**
     * 请求失败
     */
    private void requestFail(String message) {
        // Falls back to the copy saved at the last acceptance, which also becomes the data the
        // getters read.
        userAgreement = getUserAgreementData();
        int termsVersion = SpUtil.getTermsVersion(mContext);
        // Example: a stored version of 3 with a cached copy finishes offline. A version of 0 or no
        // cache shows the retry dialog, whose right button sends the request again.
        if (termsVersion == 0 || userAgreement == null) { //代表未进行过用户隐私协议，提示重试
            showTip(mContext, message);
        } else {
            onFinish();
        }
    }


    /**
     * 提示重试或退出游戏
     */
    private void showTip(Context context, String msg) {
        String exit = ResUtil.getStringValue(mContext, "base_exit_game");
        String termsRetry = ResUtil.getStringValue(mContext, "base_retry_term");
        new TipsDialog.Builder()
                .setContent(msg)
                .setLeft(exit)
                .setRight(termsRetry)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onLeft() {
                        onExit();
                    }

                    @Override
                    public void onRight() {
                        postUserAgreement();
                    }
                })
                .build(context).show();
    }

    /**
     * 储存 用户协议配置 数据
     */
    private void saveUserAgreementData(UserAgreementReponseData userAgreement) {
        LogUtil.iT(TAG, "保存本地 UserAgreementData");
        Gson gson = GsonFactory.getSingletonGson();
        String data = gson.toJson(userAgreement);
        SpUtil.setUserAgreementData(mContext, data);
    }

    /**
     * 读取 用户协议配置 数据
     */
    private UserAgreementReponseData getUserAgreementData() {
        LogUtil.iT(TAG, "从本地 读取 UserAgreementData");
        String data = SpUtil.getUserAgreementData(mContext);
        // Null when nothing was saved; otherwise the text is parsed with the shared Gson into the
        // response type.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            Type type = new TypeToken<UserAgreementReponseData>() {}.getType();
            return GsonFactory.getSingletonGson().fromJson(data, type);
        }
    }

    public int getRegisterSwitch() {
        // Returns 0 when no data or no functionSwitch is held.
        if (userAgreement == null || userAgreement.functionSwitch == null) {
            return 0;
        } else {
            return userAgreement.functionSwitch.registerSwitch;
        }
    }

    /**
     * A null here makes PermissionManager ask for the permission without its explanation dialog.
     */
    public String getDeviceAuthorityPopupsContent(){
        if (userAgreement == null || userAgreement.popupContent == null) {
            return null;
        } else {
            return userAgreement.popupContent.deviceAuthorityPopupsContent;
        }
    }

    public int getTrackEncryptWay() {
        // Missing data and a 0 in the response both give the AES value; any other number is passed
        // through unchanged.
        if (userAgreement == null) {
            return EncryptWay.AES.value;
        }
        if (userAgreement.trackEncryptWay == 0) {
            return EncryptWay.AES.value;
        } else {
            return userAgreement.trackEncryptWay;
        }
    }

    public String getAgreementUrlByKey(String key) {
        // Returns null when there is no data, no URL map, or no entry for the key.
        if (userAgreement == null || userAgreement.agreementUrl == null) {
            return null;
        } else {
            return userAgreement.agreementUrl.get(key);
        }
    }
}
