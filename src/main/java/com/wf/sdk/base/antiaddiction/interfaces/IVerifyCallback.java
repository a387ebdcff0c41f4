/*
 * Outcome of the real-name dialog: cancelled, or continue with a result.
 */
package com.wf.sdk.base.antiaddiction.interfaces;

import com.wf.sdk.base.antiaddiction.model.AntiVerifyResult;

/**
 * 实名认证弹窗回调
 */
public interface IVerifyCallback {
    /**
     * 关闭或切换账号
     */
    void onCancelVerify();

    void onContinue(AntiVerifyResult result);
}
