/*
 * Shows a URL in a web view inside a dialog with a close button. It extends Dialog directly and
 * takes any Context. onCreate resolves the layout and views by name, hides the navigation bar and
 * reads the display size into the window attributes. It then loads the URL. The constructor uses
 * the same base_sdk_dialog_style theme as BaseDialog.
 */
package com.wf.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.wf.sdk.base.model.CommonWebViewClient;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.views.BaseWebView;

public class CommonWebDialog extends Dialog {

    private final static String TAG = CommonWebDialog.class.getSimpleName();
    /**
     * Used to resolve the layout and view ids by name and to build the CommonWebViewClient.
     */
    private final Context mContext;
    private ImageButton mClose;
    private BaseWebView mWebView;
    private String mUrl;


    public CommonWebDialog(Context context, String url) {
        super(context, ResUtil.getStyleId(context, "base_sdk_dialog_style"));
        mUrl = url;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResUtil.getLayoutId(mContext, "dialog_common_web");
        // A layout id of 0 means the named layout was not found. The method then returns with no
        // content, no close button and no page load.
        if (layoutId == 0){
            LogUtil.e(TAG,"dialog_common_web为空，请检查资源");
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigationBar(getWindow());
        setContentView(layoutId);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = point.x;
        params.height = point.y;
        // Both ids are resolved by name; they must exist in the layout or the views are null.
        mClose = findViewById(ResUtil.getViewId(mContext, "iv_common_close"));
        mWebView = findViewById(ResUtil.getViewId(mContext, "wv_common"));
        // The close button only dismisses. setCancelable is never called, so back uses the Dialog
        // default.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new CommonWebViewClient(mContext));
    }

    /**
     * Same navigation-bar handling as BaseDialog, repeated because this class does not extend it.
     */
    private void hideNavigationBar(final Window window) {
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
}
