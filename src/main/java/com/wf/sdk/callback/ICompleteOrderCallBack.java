/*
 * Single argument-free notice, called when an order is consumed.
 */
package com.wf.sdk.callback;

public interface ICompleteOrderCallBack {

    void onConsume();
}
