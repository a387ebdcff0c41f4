/*
 * Full-screen dialog that shows the explanation text for the phone-state request, with its layout
 * and views found by resource name through ResUtil. On creation it sizes its window to the display
 * and moves the text to the top in portrait or to the left in landscape; setTips fills in the
 * content afterwards.
 */
package com.wf.sdk.base.permission.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.wf.sdk.base.dialog.BaseDialog;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;

public class PermissionWarningDialog extends BaseDialog {
    private static final String TAG = PermissionWarningDialog.class.getSimpleName();
    private TextView mTvPermissionContent, mTvPermissionTitle;

    public PermissionWarningDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by its resource name at run time, not through a generated R
        // field.
        LogUtil.iT(TAG, "getLayoutId:"+ResUtil.getLayoutId(mContext, "dialog_permission_warning"));
        return ResUtil.getLayoutId(mContext, "dialog_permission_warning");
    }

    @Override
    protected void initView() {
        LogUtil.iT(TAG, "initView rootView:" + rootView);
        mTvPermissionContent = rootView.findViewById(ResUtil.getViewId(mContext, "tv_permission_content"));
        mTvPermissionTitle = rootView.findViewById(ResUtil.getViewId(mContext, "tv_permission_title"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTextViewLocation();
    }

    /**
     * The window is stretched to the display size from getSize. In landscape, the title and the
     * content are capped at 15% of that width: a display 2400 px wide gives 360 px.
     */
    private void initTextViewLocation() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        getWindow().setAttributes(layoutParams);
        int orientation = rootView.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setGravity(Gravity.TOP);
        } else {
            getWindow().setGravity(Gravity.LEFT);
            Double maxWidth = point.x * 0.15;
            mTvPermissionContent.setMaxWidth(maxWidth.intValue());
            mTvPermissionTitle.setMaxWidth(maxWidth.intValue());
        }
    }


    /**
     * Does nothing if initView has not yet found the content view; PermissionManager calls this
     * after show().
     */
    public void setTips(String tips) {
        if (mTvPermissionContent != null) {
            mTvPermissionContent.setText(tips);
        }
    }
}
