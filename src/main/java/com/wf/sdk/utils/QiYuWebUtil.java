/*
 * Shows a web-view dialog and passes the hosting activity's results and permission replies to it.
 * It also checks and requests single runtime permissions, and builds URLs carrying SDK, device,
 * user and role parameters. showDialog registers activityCallBack with CnSdkImpl, so activity
 * results reach the open dialog and permission replies with request code 5000 reach the stored
 * permissionCallBack. requestAndCheck stores the callback, then reports granted, asks the system,
 * or reports denied. Asking also clears a per-permission flag kept through SpUtil, and outcomes
 * are posted to the main thread.
 */
package com.wf.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.dialog.QiYuWebViewDialog;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPermissionCallBack;
import com.wf.sdk.model.UserRoleInfo;

public class QiYuWebUtil {
    private static final String TAG = QiYuWebUtil.class.getSimpleName();
    /**
     * Lazily created singleton: getInstance creates it on the first call and returns the same
     * object afterwards.
     */
    private static QiYuWebUtil instance;

    /**
     * The dialog last created by showDialog; activity results are passed to it only while it is
     * showing.
     */
    private QiYuWebViewDialog dialog;

    public static QiYuWebUtil getInstance() {
        if (instance == null) {
            instance = new QiYuWebUtil();
        }
        return instance;
    }

    public void showDialog(Activity act, String url) {
        // Registering the adapter here is what lets activity and permission results reach this
        // class; each call also replaces the dialog reference with a new dialog.
        CnSdkImpl.getInstance().setActivityCallback(activityCallBack);
        dialog = new QiYuWebViewDialog(act, url);
        dialog.show();
    }

    private ActivityCallbackAdapter activityCallBack = new ActivityCallbackAdapter() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtil.iT(TAG, "onActivityResult");

            if (dialog != null && dialog.isShowing()) {
                dialog.onActivityResult(requestCode, resultCode, data);
            }

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtil.iT(TAG, "onRequestPermissionsResult requestCode:" + requestCode);

            // Only grantResults[0] is read because requestPermission asks for one permission at a
            // time; an empty array reports neither outcome.
            int resultCount = grantResults.length;
            // 5000 is the request code requestPermission passes, so replies carrying any other
            // code are ignored here.
            if (requestCode == 5000) {
                if (resultCount > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.iT(TAG, "权限 已获取");
                        onGranted();
                    } else {
                        LogUtil.iT(TAG, "权限 已拒绝");
                        onDenied();
                    }
                }
            }
        }
    };


    public void requestAndCheck(final Activity context, final String permission, final IPermissionCallBack permissionCallBack) {
        // The check is posted to the main looper, so it runs later and not inside the caller's
        // stack; the callback is saved first so onGranted and onDenied can find it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QiYuWebUtil.this.permissionCallBack = permissionCallBack;
                // Below the runtime-permission level the permission counts as granted without any
                // check.
                if (CommonUtils.sdkVersionBiggerThanM(context)) {
                    boolean denied = context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
                    if (denied) {
                        // When canRequest returns false no dialog is shown and the caller is told
                        // denied straight away.
                        if(canRequest(context, permission)){
                            requestPermission(context, permission);
                        }else{
                            onDenied();
                        }
                    } else {
                        onGranted();
                    }
                } else {
                    onGranted();
                }
            }
        });

    }

    /**
     * Holds only the latest caller's callback, so a second requestAndCheck before a reply arrives
     * sends that reply to the newer callback.
     */
    private IPermissionCallBack permissionCallBack;

    private void onDenied() {

        // Posting keeps the caller's callback on the main thread, including when it is reached
        // from the permission reply.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (permissionCallBack != null) {
                    permissionCallBack.onDenied();
                }
            }

        });
    }

    private void onGranted() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (permissionCallBack != null) {
                    permissionCallBack.onGranted();
                }
            }


        });
    }

    public static String CAMERA = Manifest.permission.CAMERA;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Prefix for the SpUtil key; for CAMERA the key is "first_android.permission.CAMERA".
     */
    public static String SP_KEY_PRE = "first_";

    /**
     * Returns true when the stored flag says this permission was never requested, or when the
     * system asks for a rationale; a false rationale after an earlier request is treated as "don't
     * ask again".
     */
    private boolean canRequest(Activity activity, String permission) {
        boolean firstRequest = SpUtil.getFirstRequestPermission(activity, SP_KEY_PRE + permission);
        if (firstRequest) {
            return true;
        }
        boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        LogUtil.iT(TAG, "shouldShowRequestPermissionRationale = " + shouldShowRationale);
        if (shouldShowRationale) {
            LogUtil.iT(TAG, "非第一次，弹窗申请:" + permission);
            return true;
        } else {
            LogUtil.iT(TAG, "拒绝不再提示:" + permission);
            return false;
        }
    }

    private void requestPermission(Activity activity, String permission) {
        // The flag is cleared before asking, so later checks of this permission depend on
        // shouldShowRequestPermissionRationale.
        SpUtil.setFirstRequestPermission(activity, SP_KEY_PRE + permission, false);
        activity.requestPermissions(new String[]{permission}, 5000);
    }

    public static String urlJoinParam(Context context, String url, UserRoleInfo roleInfo) {
        // 在这里追加公共参数
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            stringBuilder.append("&");
        }
        stringBuilder.append("appId=").append(CnSdkImpl.getInstance().getSdkAppId())
                .append("&appChildId=").append(CnSdkImpl.getInstance().getSubSdkAppId())
                .append("&channelId=").append(CnSdkImpl.getInstance().getCurrChannel())
                .append("&model=").append(DeviceInfoUtil.getMobileBrand() + "_" + DeviceInfoUtil.getMobileModel())
                .append("&versionName=").append(DeviceInfoUtil.getVersionName(context))
                .append("&osVersion=").append("Android" + DeviceInfoUtil.getOsVersionName())
                .append("&netType=").append(DeviceInfoUtil.getNetType(context));
        //userId
        String userId = BaseLibManager.getInstance().getUserId(context);
        // The user id is left out when it is null, empty or the literal "unknown".
        if (!"unknown".equals(userId) && !TextUtils.isEmpty(userId)) {
            stringBuilder.append("&userId=").append(userId);
        }
        // 附带角色和区服信息
        if (roleInfo != null) {
            // Role id, role name and server name go through CommonUtils.toUrlEncoded; serverId is
            // appended unencoded.
            stringBuilder.append("&roleId=").append(CommonUtils.toUrlEncoded(roleInfo.getRoleId()))
                    .append("&roleName=").append(CommonUtils.toUrlEncoded(roleInfo.getRoleName()))
                    .append("&serverId=").append(roleInfo.getServerId())
                    .append("&serverName=").append(CommonUtils.toUrlEncoded(roleInfo.getServerName()));
        }

        return stringBuilder.toString();
    }
}
