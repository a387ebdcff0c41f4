/*
 * Base for the SDK's activity-bound dialogs. The constructor applies the base_sdk_dialog_style
 * theme. onCreate hides the navigation bar, blocks cancelling, inflates getLayoutId and sets
 * fullscreen. It then calls setSize and initView, in that order. Subclasses supply the layout and
 * view setup and may override setSize. setFullScreen stretches the window to the display size.
 */
package com.wf.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wf.sdk.base.utils.ResUtil;

public abstract class BaseDialog extends Dialog {

    protected Activity mContext;
    /**
     * Set in onCreate, so it is null before the dialog is first created.
     */
    protected View rootView;

    public BaseDialog(Activity context) {
        super(context, ResUtil.getStyleId(context, "base_sdk_dialog_style"));
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar(getWindow());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(rootView);
        // setSize must follow setContentView so it adjusts the window that holds the content.
        // initView runs last so findViewById can reach the inflated views.
        setSize();
        initView();
    }

    protected void setSize() {

    }

    private void hideNavigationBar(final Window window) {
        // At first only the hide-navigation flag is set; the fuller immersive set is applied on
        // each later visibility change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 系统栏再次出现时重新隐藏
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    /**
     * 适配全面屏
     */
    protected void setFullScreen() {
        // Writes the display's pixel size into the window attributes; TermContentDialog uses this
        // as its setSize.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = point.x;
        params.height = point.y;
        getWindow().setAttributes(params);
    }
}
