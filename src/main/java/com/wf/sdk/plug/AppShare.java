/*
 * Forwards a share request to a share plugin loaded through PluginFactory, loading it on demand,
 * and relays results through ShareCallback. share filters repeat taps and invalid ShareInfo,
 * stores the callback, then on the UI thread either calls the plugin or, with no plugin, reports
 * success at once and shows a toast. onShareSuccess and onShareFail forward to the stored
 * callback. supportShare reads an integer config value.
 */
package com.wf.sdk.plug;

import android.app.Activity;
import android.widget.Toast;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginShare;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.utils.CnCommonUtil;
import com.wf.sdk.utils.DataInfoUtil;

/**
 * app分享
 */
public class AppShare {
	private static AppShare instance;

	public interface ShareCallback {
		void onCancel();

		void onSuccess();
	}

	private final String TAG = getClass().getSimpleName();
	private IPluginShare iShare; // 分享插件
	/**
	 * Set by share after validation passes, so a rejected call keeps the previous callback.
	 */
	private ShareCallback shareCallback;

	private AppShare() {

	}

	public static AppShare getInstance() {
		if (instance == null)
			instance = new AppShare();
		return instance;
	}

	public void init(Activity activity) {
		iShare = (IPluginShare) PluginFactory.getInstance().initPlugin(activity, 4);
	}

	/**
	 * 分享失败回调
	 */
	public void onShareFail() {
		// ShareCallback has no failure method, so a failure is reported as onCancel.
		if (shareCallback != null) {
			shareCallback.onCancel();
		} else {
			LogUtil.iT(TAG, "shareCallback is null");
		}
	}

	/**
	 * 分享成功回调
	 */
	public void onShareSuccess() {
		if (shareCallback != null) {
			shareCallback.onSuccess();
		} else {
			LogUtil.iT(TAG, "shareCallback is null");
		}
	}

	/**
	 * 分享入口，分享插件不存在时模拟分享成功
	 */
	public void share(final Activity activity, final ShareInfo params, final ShareCallback shareCallback) {
		LogUtil.iT(TAG, "share called");
		// 防爆处理
		if (CnCommonUtil.isDoubleClick()) {
			LogUtil.iT(TAG, "isDoubleClick=true");
			return;
		}

		// 拿到数据，先进行有效性判断
		if (!DataInfoUtil.shareInfoCorrect(params)) {
			return;
		}

		// Loads the plugin with the caller's activity, so share works without an earlier init; if
		// it stays null, success is simulated.
		if (iShare == null) {
			init(activity);
		}
		this.shareCallback = shareCallback;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (iShare == null) {
					shareCallback.onSuccess();
					Toast.makeText(activity, "模拟功能实现,分享成功", Toast.LENGTH_SHORT).show();
				} else {
					iShare.share(activity, params, shareCallback);
				}
			}
		});
	}

	public int supportShare() {
		// The config value is returned unchanged.
		int supportShare = CnSdkImpl.getInstance().getIntConfig("supportShare");
		LogUtil.iT(TAG, "supportShare：" + supportShare);
		return supportShare;
	}

}
