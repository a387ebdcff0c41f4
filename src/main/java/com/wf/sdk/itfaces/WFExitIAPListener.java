/*
 * Game-side exit flow: show the exit UI, finish, or cancel.
 */
package com.wf.sdk.itfaces;

public interface WFExitIAPListener {

    void showExit();

    void onFinish();

    void onCancle();
}
