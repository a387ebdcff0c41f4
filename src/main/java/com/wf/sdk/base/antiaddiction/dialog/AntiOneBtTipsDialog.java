/*
 * Single-button anti-addiction notice. When shown, it checks the notice's scene: "kick_out" turns
 * the button into an exit button, and any other scene makes it a confirm button. It then sets the
 * label and the message. A tap dismisses the dialog and calls onExitGame or onContinue on the
 * callback, which may be null. Views and strings are looked up by resource name through ResUtil.
 */
package com.wf.sdk.base.antiaddiction.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wf.sdk.base.antiaddiction.interfaces.IAntiTipCallback;
import com.wf.sdk.base.antiaddiction.model.AntiAddiction;
import com.wf.sdk.base.dialog.AbstractCommonDialog;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;

public class AntiOneBtTipsDialog extends AbstractCommonDialog implements View.OnClickListener {
  private static final String TAG = AntiOneBtTipsDialog.class.getSimpleName();
  private TextView tvAntiContent;
  private Button btAntiConfirm;
  /**
   * Set in show and read in confirmAction, so the button's label and its action always match.
   */
  private boolean isExit;
  private AntiAddiction info;
  private final IAntiTipCallback antiTipCallback;

  public AntiOneBtTipsDialog(Activity context, AntiAddiction data, IAntiTipCallback callback) {
    super(context);
    info = data;
    antiTipCallback = callback;
  }

  private void callBackContinue() {
    if (antiTipCallback != null) {
      antiTipCallback.onContinue();
    }
  }

  private void callBackExit() {
    if (antiTipCallback != null) {
      antiTipCallback.onExitGame();
    }
  }

  private void confirmAction() {
    LogUtil.iT(TAG, "confirmAction 执行");
    // The dialog is dismissed before either callback runs.
    dismiss();
    if (isExit) {
      callBackExit();
    } else {
      callBackContinue();
    }
  }

  private boolean shouldExit() {
    // info must be non-null. A null scene counts as not exiting because the literal is the
    // receiver of equals.
    return "kick_out".equals(info.scene);
  }

  @Override
  protected int getLayoutId() {
    return ResUtil.getLayoutId(mContext, "dialog_anti_1_bt");
  }

  @Override
  protected void initView() {
    tvAntiContent = ResUtil.getViewByRootView(rootView, mContext, "tv_anti_one_content");
    btAntiConfirm = ResUtil.getViewByRootView(rootView, mContext, "bt_anti_one_confirm");
    btAntiConfirm.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Ids are resolved by name at runtime, so the layout must define this exact id.
    if (v.getId() == ResUtil.getViewId(mContext, "bt_anti_one_confirm"))  // 确定
      confirmAction();
  }

  @Override
  public void show() {
    super.show();
    // Uses btAntiConfirm and tvAntiContent, which initView fills. Here show acts only after
    // super.show() has run.
    isExit = shouldExit();
    btAntiConfirm.setText(ResUtil.getStringValue(mContext, isExit ? "base_exit_game" : "base_confirm"));
    tvAntiContent.setText(info.msg);
    LogUtil.iT(TAG, "show 执行");
  }
}
