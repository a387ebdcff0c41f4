/*
 * Delivers a CnLoginResult on success, or a code and message on failure.
 */
package com.wf.sdk.callback;

import com.wf.sdk.model.CnLoginResult;

public interface ILoginCallBack {

    void onLoginSuccess(CnLoginResult loginResult);

    void onLoginFail(String code, String msg);
}
