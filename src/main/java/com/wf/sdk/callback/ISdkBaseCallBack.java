/*
 * Initialization success, or failure with a message, plus a logout notice.
 */
package com.wf.sdk.callback;

public interface ISdkBaseCallBack {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLogout();
}
