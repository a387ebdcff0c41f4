/*
 * Shows the shared update layout as a one-button prompt labelled with the store-download string,
 * and passes the click to a callback set by the caller instead of downloading anything itself.
 */
package com.wf.sdk.base.update.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wf.sdk.base.dialog.BaseDialog;
import com.wf.sdk.base.interfaces.ICommonOneResultCallBack;
import com.wf.sdk.base.utils.ResUtil;

public class ChannelUpdateAppDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = ChannelUpdateAppDialog.class.getSimpleName();

    private Button mBtUpdateDownload;
    private TextView mTvUpdateOther;

    private ICommonOneResultCallBack callback;

    public ChannelUpdateAppDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_update_app");
    }

    @Override
    protected void initView() {
        mBtUpdateDownload = ResUtil.getViewByRootView(rootView, mContext, "bt_update_download");
        mTvUpdateOther = ResUtil.getViewByRootView(rootView, mContext, "tv_update_other");
        mBtUpdateDownload.setOnClickListener(this);
        mBtUpdateDownload.setText(ResUtil.getStringValue(mContext, "base_download_from_store"));
        // INVISIBLE rather than GONE keeps the hidden text's space in the shared layout.
        mTvUpdateOther.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getViewId(mContext, "bt_update_download")) {
            onResult();
        }

    }

    /**
     * If setCallback was never called, the click does nothing. The dialog is not dismissed here,
     * so the callback decides what happens next.
     */
    private void onResult() {
        if (callback != null) {
            callback.onResult();
        }
    }

    public void setCallback(ICommonOneResultCallBack callback) {
        this.callback = callback;
    }
}
