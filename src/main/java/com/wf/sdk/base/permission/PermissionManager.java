/*
 * Checks READ_PHONE_STATE and asks for it only while the first-request flag in SpUtil is still
 * set, then resumes the caller through one callback whatever the user chose. initPermission stores
 * the callback and either calls it at once or, on a first denial, shows the explanation dialog
 * with text from UserAgreementManager and sends the system request. The host Activity must pass
 * its result to onRequestPermissionsResult, which closes the dialog and calls the callback. The
 * singleton's callback field and the static dialog are the state these steps share.
 */
package com.wf.sdk.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.base.interfaces.ICommonOneResultCallBack;
import com.wf.sdk.base.permission.dialog.PermissionWarningDialog;
import com.wf.sdk.base.term.UserAgreementManager;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;

public class PermissionManager {
    /**
     * Created lazily by getInstance; the callback lives on this one object, so each initPermission
     * call replaces the callback of the one before.
     */
    private static PermissionManager instance;
    private ICommonOneResultCallBack callback;
    /**
     * Static so that the static preRequestPermission and the instance result handler share it; it
     * is set only while the explanation dialog is up.
     */
    private  static PermissionWarningDialog mDialog;
    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code are ignored.
     */
    public static final int READ_PHONE_STATE_REQUEST_CODE = 3;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 权限申请结果回调
     */
    private void onPermissionCallBack(){
        if (callback!=null) {
            callback.onResult();
        }
    }




    /**
     * Shows the configured explanation dialog, then asks for READ_PHONE_STATE. When no tip text is
     * configured, it asks without the dialog.
     */
    private static void preRequestPermission(final Activity context) {
        final String tip= UserAgreementManager.getInstance().getDeviceAuthorityPopupsContent();
        if(tip==null){
            LogUtil.iT(TAG,"设备权限提示内容为空，请检查配置:");
            requestReadPhoneState(context);
            return;
        }
        // The dialog is created on the UI thread, and the request runs 20 ms later on the main
        // looper, after show() and setTips() have run.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog=new PermissionWarningDialog(context);
                mDialog.show();
                mDialog.setTips(tip);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestReadPhoneState(context);
                    }
                },20);
            }
        });

    }

    private static void requestReadPhoneState(Activity activity) {
        // The flag is cleared before asking, so a later initPermission does not ask again even if
        // no result comes back.
        SpUtil.setFirstRequestImeiPermission(activity, false);
        activity.requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, READ_PHONE_STATE_REQUEST_CODE);
    }

    /**
     * 检查 READ_PHONE_STATE 权限，首次未授权时弹出说明并申请
     */
    public void initPermission(Activity activity, ICommonOneResultCallBack callback) {
        this.callback = callback;
        int permissionState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        LogUtil.iT(TAG,"permission_READ_PHONE_STATE="+permissionState);
        if (permissionState == PackageManager.PERMISSION_DENIED) {
            LogUtil.iT(TAG,"READ_PHONE_STATE 未同意");
            // Only a denial while the flag is still set leads to a request; after that, a denied
            // permission just continues the flow.
            if (SpUtil.getFirstRequestImeiPermission(activity)) {
                LogUtil.iT(TAG,"第一次，直接申请READ_PHONE_STATE");
                preRequestPermission(activity);
            } else {
                LogUtil.iT(TAG,"已经申请过，不再申请");
                onPermissionCallBack();
            }
        } else {
            LogUtil.iT(TAG,"READ_PHONE_STATE 已同意");
            onPermissionCallBack();

        }

    }

    /**
     * Must be called from the host Activity's own onRequestPermissionsResult; after a request,
     * only this path fires the callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.iT(TAG,"onRequestPermissionsResult  requestCode:"+requestCode);
        switch (requestCode) {
            case READ_PHONE_STATE_REQUEST_CODE:
                LogUtil.iT(TAG,"PermissionUtil.readPhoneState ； grantResults.length="+grantResults.length);
                // mDialog is only assigned in preRequestPermission, and not when it asked without
                // a tip. It is let go here, so it keeps no Activity.
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                mDialog = null;
                // An empty result array, which Android delivers when the request is interrupted,
                // continues the flow too, as a denial does.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.iT(TAG,"设备信息 已经获取对应权限");
                        onPermissionCallBack();
                    } else {
                        LogUtil.iT(TAG,"设备信息 未获取到授权，弹出权限说明框");
                        onPermissionCallBack();
                    }
                } else {
                    onPermissionCallBack();
                }
            default:
                break;
        }
    }


}
