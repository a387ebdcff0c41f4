/*
 * Pairs a payload with a RequestClient built at construction time and serializes both with Gson as
 * the request body. Device details are added to the client only when getRequest runs after the
 * user has agreed to the terms.
 */
package com.wf.sdk.base.model;

import android.content.Context;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.utils.gson.GsonFactory;

public class RequestBean<T> {

    private static final String TAG = RequestBean.class.getSimpleName();
    public T data;
    protected RequestClient client;

    public RequestBean(Context context) {
        client = getClientNoDeviceInfo(context);
    }

    public RequestBean(Context context, T data) {
        this.data = data;
        client = getClientNoDeviceInfo(context);
    }

    private RequestClient getClientNoDeviceInfo(Context context) {
        return new RequestClient(context);
    }

    public String getRequest(Context context) {
        if (BaseLibManager.getInstance().isTermAgree()) {
            initDeviceInfo(context);
        }
        return getRequestNoDeviceInfo();
    }

    /**
     * Serializes the bean as it stands, without collecting device details first.
     */
    public String getRequestNoDeviceInfo() {
        return GsonFactory.getSingletonGson().toJson(this);
    }

    protected void initDeviceInfo(Context context) {
        client.initDeviceInfo(context);
    }
}
