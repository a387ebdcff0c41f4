/*
 * Real-name verification form. The user enters a name and an ID number, which
 * CommonUtils.checkIdCard validates locally. If they pass and the tap is not a quick repeat, they
 * are sent to the server together with the userId and token from the AntiVerifyBean. A successful
 * response dismisses the dialog and calls onContinue with an empty AntiVerifyResult. A rejection
 * or network error leaves the dialog open, shows a toast and submits event 257. Event 258 is
 * submitted before each request and 256 on success. Closing or switching account dismisses the
 * dialog and calls onCancelVerify.
 */
package com.wf.sdk.base.antiaddiction.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.antiaddiction.interfaces.IVerifyCallback;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyBean;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyRequestData;
import com.wf.sdk.base.antiaddiction.model.AntiVerifyResult;
import com.wf.sdk.base.dialog.AbstractCommonDialog;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;

public class AntiVerifyDialog extends AbstractCommonDialog implements View.OnClickListener {
  private static final String TAG = AntiVerifyDialog.class.getSimpleName();
  private ImageView ivAntiVerifyClose;
  private TextView tvAntiVerifyContent;
  private EditText etAntiVerifyName;
  private EditText etAntiVerifyId;
  private Button btAntiVerifyConfirm;
  private TextView mTvAntiSwitchAccount; //防沉迷实名认证页面-切换账号
  private AntiVerifyBean info;
  /**
   * Can be null; both callback helpers check it before use.
   */
  private final IVerifyCallback antiListener;

  public AntiVerifyDialog(Activity context, AntiVerifyBean data, IVerifyCallback callback) {
    super(context);
    info = data;
    antiListener = callback;
  }

  private void callBackVerifyCancel() {
    LogUtil.iT(TAG, "callBackVerifyExitGame");
    if (antiListener != null) {
      antiListener.onCancelVerify();
    }
  }

  private void callBackVerifyContinue() {
    LogUtil.iT(TAG, "callBackVerifyContinue");
    // A fresh, unfilled result; nothing from the server response is copied into it.
    AntiVerifyResult data = new AntiVerifyResult();
    if (antiListener != null) {
      antiListener.onContinue(data);
    }
  }

  private void setContent(String content) {
    // Protects against a call made before initView has found the view.
    if (tvAntiVerifyContent != null) {
      tvAntiVerifyContent.setText(content);
    }
  }

  /**
   * Parameter order is idCard then name, the reverse of checkIdCard's name then idCard.
   */
  private void verifyIdCard(String idCard, String name) {
    if (CommonUtils.checkIdCard(mContext, name, idCard)) {
      // The repeat-tap check runs only after local validation passes. Input that fails validation
      // never reaches it, and the log line describes a two-second window.
      if (CommonUtils.isDoubleClick()) {
        LogUtil.iT(TAG, "2秒之内多次点击:");
        return;
      }
      AnalyticsDataApi.submitEvent(258);
      // userId and token from info identify the account being verified, so info must be non-null.
      AntiVerifyRequestData data = new AntiVerifyRequestData(name, idCard, info.userId, info.token);
      NetApiClient.verifyIdCard(mContext, data, new ITaskListener() {
        @Override
        public void onFailed(Throwable tb) {
          // Calls getMessage on the Throwable without a null check, so tb is expected to be
          // non-null.
          LogUtil.iT(TAG, "认证失败>> " + tb.getMessage());
          AnalyticsDataApi.submitEvent(257);
          // The dialog stays open so the user can resubmit.
          CommonUtils.showToastNetError(mContext);
        }

        @Override
        public void onSuccess(ResponseResult result) {
          if (result.success()) {
            AnalyticsDataApi.submitEvent(256);
            // Dismissed before the callback runs, matching the order used by the close and
            // switch-account paths.
            AntiVerifyDialog.this.dismiss();
            callBackVerifyContinue();
          } else {
            AnalyticsDataApi.submitEvent(257);
            // The server's code and tips are combined into the toast; the entered text is kept for
            // correction.
            CommonUtils.showToast(mContext, CommonUtils.formatTips(result.code, result.tips));
          }
        }
      });
    }
  }

  @Override
  protected int getLayoutId() {
    return ResUtil.getLayoutId(mContext, "dialog_anti_verify");
  }

  @Override
  protected void initView() {
    ivAntiVerifyClose = ResUtil.getViewByRootView(rootView, mContext, "iv_anti_verify_close");
    tvAntiVerifyContent = ResUtil.getViewByRootView(rootView, mContext, "tv_anti_verify_content");
    mTvAntiSwitchAccount = ResUtil.getViewByRootView(rootView, mContext, "tv_anti_switch_account");
    etAntiVerifyName = ResUtil.getViewByRootView(rootView, mContext, "et_anti_verify_name");
    etAntiVerifyId = ResUtil.getViewByRootView(rootView, mContext, "et_anti_verify_id");
    btAntiVerifyConfirm = ResUtil.getViewByRootView(rootView, mContext, "bt_anti_verify_confirm");
    // Dereferences info, so a null AntiVerifyBean fails while the dialog is being set up.
    setContent(info.content);
    ivAntiVerifyClose.setOnClickListener(this);
    btAntiVerifyConfirm.setOnClickListener(this);
    mTvAntiSwitchAccount.setOnClickListener(this);
    // 隐藏关闭按钮
    ivAntiVerifyClose.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == ResUtil.getViewId(mContext, "iv_anti_verify_close")) {
      // 关闭
      dismiss();
      callBackVerifyCancel();
    } else if (id == ResUtil.getViewId(mContext, "bt_anti_verify_confirm")) {
      // 提交
      verifyIdCard(etAntiVerifyId.getText().toString().trim(), etAntiVerifyName.getText().toString().trim());
    } else if (id == ResUtil.getViewId(mContext, "tv_anti_switch_account")) {
      // Switching account is handled the same way as closing: the dialog is dismissed and the
      // cancel callback is called. What happens next is up to the caller.
      dismiss();
      callBackVerifyCancel();
    }
  }
}
