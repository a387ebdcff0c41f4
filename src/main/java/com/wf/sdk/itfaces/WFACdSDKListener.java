/*
 * Ad lifecycle events, each tagged with an integer type and a string id that identify the ad.
 */
package com.wf.sdk.itfaces;

public interface WFACdSDKListener {

    void onLoadSuccess(int type, String id);

    void onLoadFail(int type, String id, String msg);

    void onShowAd(int type, String id);

    void onCompleteAd(int type, String id);

    void onCloseAd(int type, String id);
}
