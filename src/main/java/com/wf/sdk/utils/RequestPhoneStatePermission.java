/*
 * Decides whether the phone-state permission must be requested, then ends by calling the caller's
 * callback. A request is made only when the "OpenPermission" config is 1 and the permission is not
 * yet held. In that case the activity callback is registered with CnSdkImpl so permission replies
 * reach PermissionManager, and PermissionManager's result callback ends the flow. Otherwise the
 * caller's callback runs at once.
 */
package com.wf.sdk.utils;

import android.Manifest;
import android.app.Activity;

import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.base.interfaces.ICommonOneResultCallBack;
import com.wf.sdk.base.permission.PermissionManager;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;

public class RequestPhoneStatePermission {
    private static final String TAG = RequestPhoneStatePermission.class.getSimpleName();
    private ICommonOneResultCallBack mRequestPermissionResult;

    public void initPermission(Activity activity,ICommonOneResultCallBack requestPermissionResult) {
        this.mRequestPermissionResult = requestPermissionResult;
        // 根据需要 自己控制何时申请
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        // A config value of 1 turns the check on; any other value skips the request.
        boolean supportPermissionCheck = CnSdkImpl.getInstance().getIntConfig("OpenPermission") == 1;
        boolean hasPhoneStatePermission = false;
        // On devices below the runtime-permission level the permission counts as held.
        if (CommonUtils.sdkVersionBiggerThanM(activity)) {
            hasPhoneStatePermission = CommonUtils.isGranted(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            hasPhoneStatePermission = true;
        }
        boolean needPermission = supportPermissionCheck && !hasPhoneStatePermission;
        LogUtil.iT(TAG, "needPermission:" + needPermission);
        // 若当前sdkVersion小于23不需要申请
        if (needPermission) {
            // Registered before PermissionManager starts, so the system's reply can reach
            // mActivityCallbackAdapter.
            CnSdkImpl.getInstance().setActivityCallback(mActivityCallbackAdapter);
            PermissionManager.getInstance().initPermission(activity, new ICommonOneResultCallBack() {
                @Override
                public void onResult() {
                    onRequestEnd();
                }
            });
        } else {
            onRequestEnd();
        }
    }


    /**
     * Does nothing when no callback was given.
     */
    private void onRequestEnd(){
        if(mRequestPermissionResult!=null){
            mRequestPermissionResult.onResult();
        }
    }
    ActivityCallbackAdapter mActivityCallbackAdapter = new ActivityCallbackAdapter() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtil.iT(TAG, "requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
            // Forwards each reply unchanged; matching on the request code is left to
            // PermissionManager.
            PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    };


}
