/*
 * Shows the terms in a web view inside an AbstractCommonDialog. getLayoutId names the dialog_terms
 * layout. initView, working on rootView, wires both buttons to onClick and loads the content.
 * Confirm dismisses the dialog and then notifies onRight. Cancel only notifies onLeft, so the
 * dialog stays open for another choice. The listener can be set at any time before a click.
 */
package com.wf.sdk.base.term.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.URLUtil;

import com.wf.sdk.base.dialog.AbstractCommonDialog;
import com.wf.sdk.base.interfaces.IDialogClickListener;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.views.BaseWebView;

/**
 * 用户协议弹窗：左边不同意（弹窗保留），右边同意（关闭弹窗）。
 * 内容是网址时加载页面，否则按 html 文本显示。
 */
public class TermsDialog extends AbstractCommonDialog implements View.OnClickListener {

    private final String mContent;
    private IDialogClickListener mListener;

    public TermsDialog(Activity context, String content) {
        super(context);
        // Null content becomes an empty string, so initView never passes null to the web view.
        mContent = content == null ? "" : content;
    }

    /**
     * 可在 show() 之后设置，点击时才读取
     */
    public void setListener(IDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_terms");
    }

    @Override
    protected void initView() {
        BaseWebView webView = ResUtil.getViewByRootView(rootView, mContext, "wv_display_terms");
        ResUtil.getViewByRootView(rootView, mContext, "bt_terms_cancel").setOnClickListener(this);
        ResUtil.getViewByRootView(rootView, mContext, "bt_terms_confirm").setOnClickListener(this);
        // isNetworkUrl accepts http and https addresses. Anything else, including plain text, is
        // loaded as HTML markup.
        if (URLUtil.isNetworkUrl(mContent)) {
            webView.loadUrl(mContent);
        } else {
            webView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getViewId(mContext, "bt_terms_confirm")) {
            // Dismissed before the listener is told, so the listener always sees the dialog
            // closed.
            dismiss();
            if (mListener != null) {
                mListener.onRight();
            }
        } else if (id == ResUtil.getViewId(mContext, "bt_terms_cancel")) {
            // 不关闭：拒绝提示可以返回协议
            if (mListener != null) {
                mListener.onLeft();
            }
        }
    }
}
