/*
 * Typed listener for BaseThread.async, where T is the callable's return type and the result passed
 * to onSuccess may be null.
 */
package com.wf.sdk.base.thread;

/**
 * BaseThread.async 的结果回调，在 BaseThread 的 deliver 上执行
 */
public interface AsyncCallback<T> {

    void onSuccess(T t);

    /**
     * Called when the callable throws, and also when onSuccess throws.
     */
    void onFailed(Throwable t);
}
