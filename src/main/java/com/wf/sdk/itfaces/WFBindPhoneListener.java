/*
 * Reports the phone binding result as a single success flag.
 */
package com.wf.sdk.itfaces;

public interface WFBindPhoneListener {

    void onBindResult(boolean success);
}
