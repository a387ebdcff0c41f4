/*
 * Gives the plugin layer user functions by delegating exit, login and role reporting to the shared
 * TianYuYouOlSdk; constructing it initialises that SDK with the given Activity and CnSdkImpl's SDK
 * params, so it must exist before any other call.
 */
package com.wf.sdk;

import android.app.Activity;

import com.wf.sdk.adapter.PluginUserAdapter;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.UserRoleInfo;

public class TianYuYouOlUser extends PluginUserAdapter {
    private Activity context;

    public TianYuYouOlUser(Activity context) {
        this.context = context;
        TianYuYouOlSdk.getInstance().initSDK(this.context, CnSdkImpl.getInstance().getSdkParams());
    }

    @Override
    public void exit(IExitAppCallBack callBack) {
        TianYuYouOlSdk.getInstance().exit(callBack);
    }

    @Override
    public void login() {
        TianYuYouOlSdk.getInstance().login();
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo roleInfo) {
        TianYuYouOlSdk.getInstance().submitExtraData(type, roleInfo);
    }

}
