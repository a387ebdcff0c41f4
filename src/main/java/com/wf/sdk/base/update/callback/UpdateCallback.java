/*
 * Single callback the update check invokes when the app may go on.
 */
package com.wf.sdk.base.update.callback;

/**
 * 无需强制更新时继续
 */
public interface UpdateCallback {

    void onContinue();
}
