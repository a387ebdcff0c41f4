/*
 * Entry point for the anti-addiction feature, kept as a lazily created singleton. initAnti and
 * cancelAnti pass control to AntiAddictionUtil, which starts work with a heartbeat callback and
 * later stops its task. The two show methods each build a new dialog and show it: a one-button
 * notice or a real-name verification form. Each dialog reports the user's choice through the
 * callback passed in.
 */
package com.wf.sdk.base.antiaddiction;

import android.app.Activity;

import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.antiaddiction.dialog.AntiOneBtTipsDialog;
import com.wf.sdk.base.antiaddiction.dialog.AntiVerifyDialog;
import com.wf.sdk.base.antiaddiction.interfaces.IAntiHeartBeatCallback;
import com.wf.sdk.base.antiaddiction.interfaces.IAntiTipCallback;
import com.wf.sdk.base.antiaddiction.interfaces.IVerifyCallback;
import com.wf.sdk.base.antiaddiction.internal.AntiAddictionUtil;
import com.wf.sdk.base.antiaddiction.model.AntiAddiction;
import com.wf.sdk.base.antiaddiction.model.AntiInitBean;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyBean;
import com.wf.sdk.base.utils.LogUtil;

public class AntiAddictionApi {
  private static final String TAG = AntiAddictionApi.class.getSimpleName();
  private static AntiAddictionApi sInstance;

  public static AntiAddictionApi getInstance() {
    if (sInstance == null) {
      sInstance = new AntiAddictionApi();
    }
    return sInstance;
  }

  public void cancelAnti() {
    // Stops the task begun through initAnti.
    AntiAddictionUtil.getInstance().stopTask();
  }

  /**
   * 获取防沉迷开关
   *
   * @return true 开启
   */
  public boolean getAntiAddictionSwitch() {
    // Fixed at true; no setting or server value is consulted.
    return true;
  }

  /**
   * 初始化防沉迷
   *
   * @param activity      必传
   * @param initData      初始化数据
   * @param callBack 防沉迷回调
   */
  public void initAnti(Activity activity, AntiInitBean initData, IAntiHeartBeatCallback callBack) {
    AntiAddictionUtil.getInstance().init(activity, initData, callBack);
  }

  /**
   * 防沉迷提示信息
   *
   * @param activity  activity
   * @param info      防沉迷提示信息数据
   * @param callBack 提示信息回调
   */
  public void showAntiTipDialog(Activity activity, AntiAddiction info, IAntiTipCallback callBack) {
    LogUtil.iT(TAG, "showAntiTipDialog");
    // The dialog reads info.scene and info.msg when shown, so info must be non-null.
    new AntiOneBtTipsDialog(activity, info, callBack).show();
  }

  /**
   * 实名制认证
   *
   * @param activity   activity
   * @param info       实名制认证数据
   * @param callBack   实名制认证回调
   */
  public void showAntiVerifiedDialog(Activity activity, AntiVerifyBean info, IVerifyCallback callBack) {
    // 防沉迷实名认证弹窗打开埋点
    AnalyticsDataApi.submitEvent(255);
    // A new dialog is built on every call, so two calls put two dialogs on screen.
    new AntiVerifyDialog(activity, info, callBack).show();
  }
}
