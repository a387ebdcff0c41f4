/*
 * Delivers a PayResult on success, or a code and message on failure.
 */
package com.wf.sdk.callback;

import com.wf.sdk.model.PayResult;

public interface IPayCallBack {

    void onPaySuccess(PayResult payResult);

    void onPayFail(String code, String message);
}
