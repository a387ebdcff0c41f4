/*
 * Routes a game's purchase request to a payment plugin loaded through PluginFactory and relays the
 * outcome back through a stored callback. purchase and purchaseClientOrder store the IPayCallBack
 * and check one required field, then hand off to pay. pay filters repeat taps and invalid data,
 * records the PayInfo and dispatches on the main thread. There, debug mode shows TePayDialog, a
 * missing plugin shows a choose-the-outcome dialog, and otherwise an event is submitted before the
 * plugin's pay runs. init must run first for the plugin path to be taken.
 */
package com.wf.sdk.plug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginPay;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.model.PurchaseSdkParam;
import com.wf.sdk.testing.TePayDialog;
import com.wf.sdk.utils.CnCommonUtil;
import com.wf.sdk.utils.CnEventUtil;
import com.wf.sdk.utils.DataInfoUtil;

/**
 * app支付
 */
public class AppPay {
	private static final String TAG = AppPay.class.getSimpleName();

	/**
	 * Created on the first getInstance call and then shared by every caller for the life of the
	 * process.
	 */
	private static AppPay instance;
	/**
	 * Stays null until init succeeds; every use goes through nullPlugin, which switches to the
	 * test dialog or a null result.
	 */
	private IPluginPay payPlugin; // 支付插件

	/**
	 * Set by setCompleteOrder; while it is null, onCompleteOrder only logs.
	 */
	private ICompleteOrderCallBack completeOrder;

	// 当前支付参数
	private PayInfo payInfo;

	// 支付结果回调
	private IPayCallBack mPayCallBack;

	private AppPay() {
	}

	public static AppPay getInstance() {
		if (instance == null) {
			instance = new AppPay();
		}
		return instance;
	}

	/**
	 * 通知发货成功
	 * 
	 * @param type
	 *            发货类型
	 */
	public void deliverySuccess(final int type) {
		LogUtil.iT(TAG, "deliverySuccess type = " + type);
		AppUser.getInstance().deliverySuccess(type);
	}

	/**
	 * Returns the PayInfo last stored by pay or setPayParams, or null before either has run.
	 */
	public PayInfo getPayParams() {
		return payInfo;
	}

	/**
	 * 获取支付Sdk信息
	 */
	public String getPurchaseSdkInfo(Context context) {
		// Debug mode answers from PurchaseSdkParam with an empty second argument and never
		// consults the plugin, so it works even before init.
		if (CnSdkImpl.getInstance().isCpDebug()) {
			return PurchaseSdkParam.getPurchaseSdkInfo(context, "");
		}
		if (nullPlugin()) {
			return null;
		}
		return payPlugin.getPurchaseSdkInfo(context);
	}

	/**
	 * 初始化支付插件（插件类型 2）
	 */
	public void init(Activity activity) {
		// Replaces any earlier plugin; if this leaves payPlugin null, pay shows the test dialog
		// and getPurchaseSdkInfo returns null.
		payPlugin = (IPluginPay) PluginFactory.getInstance().initPlugin(activity, 2);
	}

	/**
	 * 游戏方异步补单完成回调
	 */
	public void onCompleteOrder() {
		LogUtil.iT(TAG, "onCompleteOrder 回调，cp处理补单");
		// 补单完成回调,成功后通知sdk客户端消耗商品
		if (completeOrder != null) {
			completeOrder.onConsume();
		} else {
			LogUtil.iT(TAG, "completeOrder 未设置，请cp检查接入代码");
		}
	}

	/**
	 * 支付失败通知游戏方
	 */
	public void onPayFailToCp(PayInfo payInfoData, String code, String message) {
		// The callback is the one stored by the latest purchase or purchaseClientOrder call.
		if (mPayCallBack != null) {
			mPayCallBack.onPayFail(code, message);
		} else {
			LogUtil.iT(TAG, "onPayFailToCp  支付回调对象为空，请检查支付接口");
		}
	}

	/**
	 * 支付成功通知游戏方
	 */
	public void onPaySuccessToCp(PayResult payResult) {
		if (mPayCallBack != null) {
			mPayCallBack.onPaySuccess(payResult);
		} else {
			LogUtil.iT(TAG, "onPaySuccessToCp 支付回调对象为空，请检查支付接口");
		}
	}

	/**
	 * 支付入口
	 */
	public void pay(final PayInfo data) {
		// data must be non-null, since its getters are read before any check.
		LogUtil.iT(TAG, "pay 接口被游戏调用id:" + data.getCpProductId() + "; price:" + data.getCpPrice());
		// 二次防爆处理
		if (CnCommonUtil.isDoubleClick()) {
			LogUtil.iT(TAG, "isDoubleClick=true");
			return;
		}

		if (!DataInfoUtil.purchaseInfoCorrect(data)) {
			return;
		}

		// Both branches continue the same way; only the log line differs.
		if (TextUtils.isEmpty(data.getSdkOrderId())) {
			LogUtil.iT(TAG, "sdkOrderId为空，走sdk客户端下单逻辑");
		} else {
			LogUtil.iT(TAG, "sdkOrderId不为空，走cp服务端下单逻辑");
		}

		try {
			// Stored before dispatch so the runnable, checkPayResultTest and getPayParams all see
			// the same order.
			payInfo = data;

			CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Debug mode is checked before the plugin, so it wins even when a plugin is
					// loaded.
					if (CnSdkImpl.getInstance().isCpDebug()) {
						new TePayDialog(CnSdkImpl.getInstance().getContext(), data).show();
					} else if (nullPlugin()) {
						checkPayResultTest(payInfo);
					} else {
						// 支付开始埋点打点和日志输出
						CnEventUtil.submitPayEvent(400, payInfo, null, null);
						payPlugin.pay(payInfo);
					}
				}
			});

		} catch (Exception ex) {
			LogUtil.iT(TAG, "支付异常：" + ex);
		}
	}

	/**
	 * The callback is stored before the check, so a call rejected for an empty sdkOrderId still
	 * replaces the earlier callback.
	 */
	public void purchase(PayInfo payInfo, IPayCallBack payCallBack) {
		this.mPayCallBack = payCallBack;
		if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
			LogUtil.iT(TAG, "sdk订单号为空，请游戏技术检查");
			return;
		}

		pay(payInfo);
	}

	/**
	 * Same flow as purchase, but this one requires cpExtension instead of sdkOrderId.
	 */
	public void purchaseClientOrder(PayInfo payInfo, IPayCallBack payCallBack) {
		this.mPayCallBack = payCallBack;
		if (TextUtils.isEmpty(payInfo.getCpExtension())) {
			LogUtil.iT(TAG, "cpExtension 参数为空，请cp检查");
			return;
		}

		pay(payInfo);
	}

	/**
	 * 设置补单完成回调
	 */
	public void setCompleteOrder(ICompleteOrderCallBack completeOrder) {
		this.completeOrder = completeOrder;
	}

	public void setPayParams(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	/**
	 * Non-cancelable, so the tester must pick an outcome; both buttons report through CnSdkImpl
	 * rather than calling mPayCallBack directly.
	 */
	private void checkPayResultTest(final PayInfo data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CnSdkImpl.getInstance().getContext());
		builder.setMessage("点击\"成功测试\"，会收到成功支付回调;点击\"失败测试\"，会收到支付失败回调\n" + "productId = " + data.getCpProductId()
				+ ";  price=" + data.getCpPrice() + "分;  productName=" + data.getCpProductName());
		builder.setNegativeButton("成功测试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CnSdkImpl.getInstance().onPaySuccess(data);
				showTip("");
			}
		}).setPositiveButton("失败测试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CnSdkImpl.getInstance().onPayFail(data, "pay failed. error:测试支付失败");
			}
		}).setCancelable(false).create().show();
	}

	private boolean nullPlugin() {
		if (payPlugin == null) {
			LogUtil.iT(TAG, "payPlugin is null ");
			return true;
		}
		return false;
	}

	private void showTip(String msg) {
		Toast.makeText(CnSdkImpl.getInstance().getContext(), "模拟功能实现,支付成功 ",
				Toast.LENGTH_SHORT).show();
	}

}
