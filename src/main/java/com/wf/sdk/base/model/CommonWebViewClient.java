/*
 * Routes WebView navigation by scheme. Returning false lets the WebView load http, https and null
 * URLs itself. Any other scheme is handed to an ACTION_VIEW intent, and returning true stops the
 * WebView from loading it.
 */
package com.wf.sdk.base.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wf.sdk.base.utils.LogUtil;

/**
 * http/https 在 WebView 内打开，其他协议（weixin://、alipays://、tel: 等）交给系统处理
 */
public class CommonWebViewClient extends WebViewClient {

    private static final String TAG = CommonWebViewClient.class.getSimpleName();
    private final Context mContext;

    public CommonWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, the failure is only logged, and true still keeps the
            // WebView from loading the link.
            LogUtil.iT(TAG, "no app for " + url);
        }
        return true;
    }
}
