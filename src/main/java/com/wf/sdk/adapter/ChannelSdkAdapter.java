/*
 * Base adapter that connects a game payment to a channel. pay stores the PayInfo, then takes one
 * of two paths: it asks the server for a channel order through BaseChannelOrderTask, or, when the
 * PayInfo already carries an SDK order id, decodes its sdkParam JSON into ThirdOrderResponseData.
 * Both paths end in the subclass's parseChannelPayInfo. Login data goes to the server through
 * ChannelUserVerifyTask, and pay and login results are forwarded to CnSdkImpl. payVersion and
 * userVerifyVersion are read when each task is built, so their setters must run before pay or
 * loginToSdkServer to affect that call.
 */
package com.wf.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.wf.sdk.base.pay.model.BaseVerifyInfo;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.gson.GsonFactory;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.wf.sdk.itfaces.IChannelSdk;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.task.BaseChannelOrderTask;
import com.wf.sdk.task.ChannelUserVerifyTask;
import com.wf.sdk.task.QueryOrderTask;

import java.lang.reflect.Type;

/**
 * Base for channel adapters. Subclasses must implement parseChannelPayInfo, which receives order
 * data either from the server or decoded from PayInfo.sdkParam. exit, login and submitExtraData
 * are empty defaults.
 */
public abstract class ChannelSdkAdapter implements IChannelSdk {

    private static String TAG = ChannelSdkAdapter.class.getSimpleName();

    protected String channelCode;
    protected PayInfo payInfo;

    /**
     * Version given to ChannelUserVerifyTask.setVersion on every loginToSdkServer call. It stays 1
     * unless setUserVerifyVersion changes it.
     */
    protected int userVerifyVersion = 1;//渠道登录
    /**
     * Version given to BaseChannelOrderTask.setVersion when a server order is requested. It stays
     * 1 unless setPayVersion changes it.
     */
    protected int payVersion = 1;//渠道支付

    public ChannelSdkAdapter(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * SDKAPI:退出
     *
     * @param callBack
     */
    @Override
    public void exit(IExitAppCallBack callBack) {

    }

    /**
     * 客户端调用支付，获取基座支付参数
     */
    protected void getChannelPayInfo() {
        // Uses the PayInfo last stored by pay or setPayInfo, with no verify info. If neither has
        // run, the field is still null and null is passed on.
        getChannelPayInfo(null, this.payInfo);
    }

    /**
     * 客户端调用支付，获取基座支付参数
     *
     * @param verifyInfo 订单校验参数
     * @param payInfo    支付参数
     */
    protected void getChannelPayInfo(BaseVerifyInfo verifyInfo, PayInfo payInfo) {
        // The anonymous task passes the server's order response straight to the subclass's
        // parseChannelPayInfo, so a server order and a decoded sdkParam reach the same handler.
        BaseChannelOrderTask task = new BaseChannelOrderTask() {
            @Override
            public void parseOrderInfo(ThirdOrderResponseData thirdOrderInfo) {
                parseChannelPayInfo(thirdOrderInfo);
            }
        };
        task.setVersion(payVersion);
        task.getCommonOrder(CnSdkImpl.getInstance().getContext(), verifyInfo, channelCode, payInfo);
    }

    /**
     * SDKAPI:调用SDK登录，获取sdk用户信息
     */
    @Override
    public void login() {

    }

    /**
     * 调用基座用户登录
     *
     * @param verifyRequestData 登录参数
     */
    protected void loginToSdkServer(BaseChannelUserVerifyRequestData verifyRequestData) {
        loginToSdkServer(verifyRequestData, null);
    }

    protected void loginToSdkServer(BaseChannelUserVerifyRequestData verifyRequestData, ChannelVerifySuccessCallBack responseCallBack) {
        ChannelUserVerifyTask task = new ChannelUserVerifyTask();
        task.setVersion(userVerifyVersion);
        task.setVerifySuccessCallBack(responseCallBack);
        task.userVerify(CnSdkImpl.getInstance().getContext(), verifyRequestData, channelCode);
    }

    protected void onChannelLoginFail(String message) {
        // A null message is replaced by the default login-failure text, and the code "5" is passed
        // unchanged to CnSdkImpl.onLoginFail.
        CnSdkImpl.getInstance().onLoginFail("5", (message == null ? "登录失败" : message));
    }

    protected void onChannelPayFail(PayInfo payInfo, String message) {
        CnSdkImpl.getInstance().onPayFail(payInfo, message);
    }

    protected void onChannelPayFail(String message) {
        // Takes the pay parameters held by AppPay rather than this adapter's payInfo field, so the
        // two may differ if setPayInfo was called separately.
        PayInfo payInfo = AppPay.getInstance().getPayParams();
        onChannelPayFail(payInfo, message);
    }

    protected void onChannelPaySuccess(PayInfo payInfo) {
        CnSdkImpl.getInstance().onPaySuccess(payInfo);
    }

    protected abstract void parseChannelPayInfo(ThirdOrderResponseData orderInfo);

    /**
     * SDKAPI:调用sdk支付
     *
     * @param payInfo
     */
    @Override
    public void pay(PayInfo payInfo) {
        this.payInfo = payInfo;
        //无三方订单
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
            getChannelPayInfo();
        }
        //有三方订单
        else {
            String sdkParam = this.payInfo.getSdkParam();
            Type type = new TypeToken<ThirdOrderResponseData>() {
            }.getType();
            // sdkParam is expected to hold the order response as JSON. After decoding, orderId is
            // overwritten with the PayInfo's SDK order id, so any orderId inside the JSON is
            // ignored.
            ThirdOrderResponseData thirdOrderInfo = GsonFactory.getSingletonGson().fromJson(sdkParam, type);
            thirdOrderInfo.orderId = this.payInfo.getSdkOrderId();
            parseChannelPayInfo(thirdOrderInfo);
        }
    }

    public void queryOrder(Context context, PayInfo payInfo) {
        // Each query builds a new QueryOrderTask whose result goes to queryOrderResult. That
        // method is empty here, so results are dropped unless a subclass overrides it.
        new QueryOrderTask() {
            @Override
            protected void queryResult(int payResult, PayInfo payInfo) {
                queryOrderResult(payResult, payInfo);
            }
        }.queryOrder(context, payInfo);
    }

    protected void queryOrderResult(int result, PayInfo payInfo) {

    }

    /**
     * SDKAPI:上传游戏角色数据
     *
     * @param type 游戏角色上报类型
     * @param roleInfo 游戏角色详细信息
     */
    @Override
    public void submitExtraData(int type, UserRoleInfo roleInfo) {

    }


    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayVersion(int payVersion) {
        this.payVersion = payVersion;
    }

    public void setUserVerifyVersion(int userVerifyVersion) {
        this.userVerifyVersion = userVerifyVersion;
    }

}
