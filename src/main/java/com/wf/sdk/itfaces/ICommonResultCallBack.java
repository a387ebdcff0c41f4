/*
 * Argument-free completion signal; it carries no success flag and no data.
 */
package com.wf.sdk.itfaces;

public interface ICommonResultCallBack {

    void onResult();
}
