/*
 * A test payment dialog shows a PayInfo's fields and lets the tester pick the outcome instead of
 * paying. "成功" dismisses it and runs pay(), which stamps a fixed pay type. It then creates an
 * order through NetApiClient when the PayInfo has no SDK order id, or updates the existing one
 * through TeApi. Both paths build the same request from the PayInfo and the stored user id and
 * token. "失败" and the back key dismiss and report failure through onPayFail. The dialog is gone
 * before any request completes, so every outcome reaches the game only through AppPay callbacks.
 */
package com.wf.sdk.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.pay.model.BaseVerifyInfo;
import com.wf.sdk.base.pay.model.OrderRequestData;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.plug.AppPay;

/**
 * 支付弹窗提示
 */
public class TePayDialog extends Dialog {

    private final Activity mContext;
    private final PayInfo payInfo;
    private TextView content;
    private final String TAG="test";
    /**
     * Sent as the channel code with every create or update request in this class.
     */
    public static final String CHANNEL_CODE="xianzai_wechat";
    /**
     * pay() stores this in PayInfo, and generateOrderRequestData parses it with Integer.parseInt
     * into wayId, so it must stay a numeric string.
     */
    public static final String PAY_TYPE="135";
    /**
     * Request version passed to both order calls.
     */
    public static final int VERSION=1;

    public TePayDialog(Activity context,PayInfo payInfo) {
        super(context);
        this.mContext = context;
        this.payInfo = payInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置全屏的方法
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置宽高的方法
        Display display =getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window covers the whole display and ignores outside taps, so only the two buttons or
        // back close it.
        lp.width = display.getWidth();
        lp.height= display.getHeight();
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        // 设置布局为垂直布局
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        content = new TextView(mContext);
        content.setGravity(Gravity.CENTER);
        // The width set below overrides MATCH_PARENT to 80% of the display width, e.g. 576 px on a
        // 720 px screen, with 20 px margins on every side.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = 20;
        contentParams.leftMargin = 20;
        contentParams.rightMargin = 20;
        contentParams.bottomMargin = 20;
        //适配不同手机分辨率
        contentParams.width = (int) (display.getWidth() * 0.8);
        // The price is labelled in fen (分) and printed exactly as PayInfo returns it, with no
        // conversion; a null field prints as "null".
        content.setText("测试支付，点击“成功”，则会收到支付成功回调，点击“失败”，则会收到支付失败回调。测试支付前请先确定回调地址cpCallbackUrl的完整url是否已经添加了白名单，添加步骤请参考接入文档里的“测试环境说明”。"
                + "\ncpProductId = " + payInfo.getCpProductId()
                + "\ncpPrice = " + payInfo.getCpPrice() + "  (分)"
                + "\ncpProductName = " + payInfo.getCpProductName()
                + "\ncpCallbackUrl = " + payInfo.getCpCallbackUrl()
                + "\n sdkOrderId = " + payInfo.getSdkOrderId()
                + "\ncpExtension = " + payInfo.getCpExtension());
        linearLayout.addView(content, contentParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 20;
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        // Both buttons share these params, and their equal weight of 2 splits the row's spare
        // width evenly.
        layoutParams.weight = 2;

        // 添加按钮
        LinearLayout buttonLayout = new LinearLayout(mContext);

        // 设置布局为水平布局
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        final Button success =new Button(mContext);
        final Button fail =new Button(mContext);
        success.setText("成功");
        fail.setText("失败");
        // fail is added first, so it sits on the left and success on the right.
        buttonLayout.addView(fail, layoutParams);
        buttonLayout.addView(success, layoutParams);

        // buttonLayout is added with default params, unlike the content text.
        linearLayout.addView(buttonLayout);
        setContentView(linearLayout);

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before pay() means the dialog is already closed while the request
                // runs.
                dismiss();
                pay();
            }
        });

        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onPayFail("支付失败");
                Log.i(TAG,"支付失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already cancels a cancelable dialog; the failure reported
        // afterwards carries "取消支付", which sets it apart from the fail button's "支付失败".
        super.onBackPressed();
        dismiss();
        onPayFail("取消支付");
        Log.i(TAG, "取消支付");
    }

    private void pay(){
        // Must happen before either branch, because generateOrderRequestData reads this value back
        // through getPayType and parses it.
        payInfo.setPayType(PAY_TYPE);
        // 检查是否是客户端下单逻辑
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())) { // 客户端下单逻辑
            Log.i(TAG,"客户端下单");
            // A null or empty sdkOrderId takes the client-side ordering branch; any other value
            // updates the order the game server already created.
            createOrder();
        } else{
            Log.i(TAG,"cp服务端下单");
            updateOrder();
        }
    }

    private void createOrder() {
        final OrderRequestData<BaseVerifyInfo> requestData = generateOrderRequestData(mContext, payInfo);
        NetApiClient.generateOrderByVersion(mContext, VERSION, CHANNEL_CODE, requestData,
                new ITaskListener<ThirdOrderResponseData>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // A network failure reports to the game with a fixed reason; nothing is
                        // retried.
                        onPayFail("_下单失败_网络异常");
                    }

                    @Override
                    public void onSuccess(ResponseResult<ThirdOrderResponseData> response) {
                        Log.i(TAG,"onSuccess,data: " + response.data);
                        // Success needs both the success flag and non-null data; a success flag
                        // with null data falls through to onPayFail with response.description.
                        if (response.success() && response.data != null) {
                            CommonUtils.showToast(mContext, "支付成功，如服务端未收到回调，请联系运营添加白名单");
                            // 置空支付参数
                            AppPay.getInstance().setPayParams(null);
                            // Pay params are cleared before the success callback, and the result
                            // is built from this dialog's PayInfo, not from the response.
                            AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(payInfo));
                        } else { // 支付失败,返回response.description
                            onPayFail(response.description);
                        }
                    }
                });
    }

    private void updateOrder() {
        final OrderRequestData<BaseVerifyInfo> requestData = generateOrderRequestData(mContext, payInfo);
        // Same request and same handling as createOrder, except the call goes to
        // TeApi.updateOrderInfo and a network error carries a different reason.
        TeApi.updateOrderInfo(mContext, VERSION, CHANNEL_CODE, requestData,
                new ITaskListener<ThirdOrderResponseData>() {
                    @Override
                    public void onFailed(Throwable e) {
                        onPayFail("_更新订单失败_网络异常");
                    }

                    @Override
                    public void onSuccess(ResponseResult<ThirdOrderResponseData> response) {
                        Log.i(TAG, "onSuccess,data: " + response.data);
                        if (response.success() && response.data != null) {
                            CommonUtils.showToast(mContext, "支付成功，如服务端未收到回调，请联系运营添加白名单");
                            // 置空支付参数
                            AppPay.getInstance().setPayParams(null);
                            AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(payInfo));
                        } else { // 支付失败,返回response.description
                            onPayFail(response.description);
                        }
                    }
                });
    }

    private OrderRequestData<BaseVerifyInfo> generateOrderRequestData(Context context, PayInfo payInfo) {
        OrderRequestData<BaseVerifyInfo> orderData = new OrderRequestData<BaseVerifyInfo>();
        // The token comes from SpUtil, where TeLoginDialog.dealResult stores it after a successful
        // test login.
        orderData.token = SpUtil.getUserToken(context);
        orderData.userId = BaseLibManager.getInstance().getUserId(context);
        // Integer.parseInt throws NumberFormatException on a non-numeric pay type; pay() always
        // sets "135" before calling this.
        orderData.wayId = Integer.parseInt(payInfo.getPayType());
        orderData.productId = payInfo.getCpProductId();
        orderData.serverId = payInfo.getCpServerId();
        // zoneId also takes the server id, so both fields always carry the same value.
        orderData.zoneId = payInfo.getCpServerId();
        orderData.roleId = payInfo.getCpRoleId();
        orderData.cpOrderId = payInfo.getCpOrderId();
        // In the createOrder branch this is always null or empty, because that branch runs only
        // for such a value.
        orderData.orderId = payInfo.getSdkOrderId();
        orderData.price = payInfo.getCpPrice();
        // 透传参数
        orderData.cpParam = payInfo.getCpExtension();
        // 回调信息
        orderData.cpCallbackUrl = payInfo.getCpCallbackUrl();
        orderData.cpCallbackVersion = payInfo.getCpCallbackVersion();
        return orderData;
    }

    protected void onPayFail(String reason) {
        // Every failure path here (the fail button, the back key, a network error or a server
        // rejection) goes through this call with error code "11".
        AppPay.getInstance().onPayFailToCp(payInfo, "11", reason);
    }

}
