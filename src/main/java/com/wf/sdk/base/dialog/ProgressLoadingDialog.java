/*
 * A small wrap-content loading dialog with an optional message. setTvLoadContent stores the
 * message, and it takes effect only if called before the first show. That show runs onCreate,
 * which hides the navigation bar and calls init. init resolves the layout and text view by name,
 * applies the message and blocks cancelling.
 */
package com.wf.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;

public class ProgressLoadingDialog extends Dialog {
    private final static String TAG = ProgressLoadingDialog.class.getSimpleName();

    /**
     * Read only in init, so a value set after onCreate has run never reaches the text view.
     */
    private String tipContent;
    private TextView tvLoad;

    /**
     * Uses the progress_loading_dialog_style theme, looked up by name; the other constructor takes
     * a theme id instead.
     */
    public ProgressLoadingDialog(Context context) {
        super(context, ResUtil.getStyleId(context, "progress_loading_dialog_style"));
    }


    public ProgressLoadingDialog(Context context,  int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar(getWindow());
        init(getContext());
    }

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


    private void init(Context context) {
        int layoutId = ResUtil.getLayoutId(context, "loading_progressbar_dialog");
        // With no layout, init returns before setCancelable, so the dialog keeps Dialog's default
        // cancellable behaviour.
        if (layoutId == 0){
            LogUtil.iT(TAG,"loading_progressbar_dialog " +
                    " Layout资源为空，请检查资源");
            return;
        }
        setContentView(layoutId);
        tvLoad = findViewById(ResUtil.getViewId(context, "tv_load_dialog"));
        // The layout's own text stays when no message was set.
        if(this.tipContent != null){
            tvLoad.setText(tipContent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Only stores the text; it takes effect when onCreate runs on the first show.
     */
    public void setTvLoadContent(String content){
        tipContent = content;
    }
    /**
     * Only forwards to Dialog.show; the first call triggers onCreate and so init.
     */
    @Override
    public void show() {
        super.show();
    }
}
