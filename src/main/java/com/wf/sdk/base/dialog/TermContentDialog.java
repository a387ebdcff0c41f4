/*
 * A full-screen dialog that shows a terms page from a URL, with back and reload buttons. It uses
 * BaseDialog's getLayoutId, initView and setSize hooks. setSize stretches the window to the
 * display, so there is no width clamping.
 */
package com.wf.sdk.base.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.views.BaseWebView;

public class TermContentDialog extends BaseDialog {

    private ImageView ivReloadWeb;
    private ImageView ivBack;
    private BaseWebView mWebView;
    private String mUrl;

    public TermContentDialog(Activity context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_term_web");
    }

    @Override
    protected void initView() {
        // All three ids come from the dialog_term_web layout by name.
        ivBack = findViewById(ResUtil.getViewId(mContext, "iv_game_previous"));
        ivReloadWeb = findViewById(ResUtil.getViewId(mContext, "iv_reload_web"));
        mWebView = findViewById(ResUtil.getViewId(mContext, "wv_common"));
        ivBack.setOnClickListener(v -> dismiss());
        ivReloadWeb.setOnClickListener(v -> reLoadWeb());
        // A white background is set before this load and again before each reload.
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void setSize() {
        setFullScreen();
    }

    private void reLoadWeb() {
        // Reload spins the reload icon at a linear rate. It then loads mUrl again, not the page
        // the view has moved to.
        Animation rotate = AnimationUtils.loadAnimation(mContext, ResUtil.getAnimId(mContext,"reload_web_anim"));
        rotate.setInterpolator(new LinearInterpolator());
        ivReloadWeb.startAnimation(rotate);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.loadUrl(mUrl);
    }
}
