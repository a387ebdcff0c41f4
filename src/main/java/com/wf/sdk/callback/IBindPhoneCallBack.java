/*
 * Single notice that phone binding succeeded; it has no failure method.
 */
package com.wf.sdk.callback;

public interface IBindPhoneCallBack {

    void onBindPhoneSuccess();
}
