/*
 * Presents a forced update described by a ForceUpdateConfig and carries out the download the user
 * picks. initView binds the views, reads the optional tapAppId from the SDK config and sets the
 * starting state. A button click then goes through download to one of three paths: a TapGameUtil
 * update when a tap app id is set, an in-app download through DownloadClient when downloadType
 * allows it, or opening apkUrl in a browser. showDownloadProgress switches between the button row
 * and the progress row. The DownloadClient callbacks drive the progress bar and the analytics
 * events, and return the dialog to the button row.
 */
package com.wf.sdk.base.update.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.AnalyticsDataApi;
import com.wf.sdk.base.analytics.model.EventOtherInfo;
import com.wf.sdk.base.dialog.BaseDialog;
import com.wf.sdk.base.dialog.TipsDialog;
import com.wf.sdk.base.init.model.ForceUpdateConfig;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.utils.TapGameUtil;
import com.wf.sdk.download.DownloadClient;
import com.wf.sdk.download.callback.DownloadCallback;

import java.io.File;

public class UpdateAppDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = UpdateAppDialog.class.getSimpleName();

    /**
     * UpdateApi only passes a config with a non-empty apkUrl, and every download path uses that
     * URL.
     */
    private ForceUpdateConfig mForceUpdateConfig;

    private TextView mTvUpdateContent;
    private Button mBtUpdateDownload;
    private TextView mTvUpdateOther;
    private TextView mTvDownloadPercent;
    private ProgressBar mPbDownload;
    private LinearLayout mLlDownloadBt;
    private LinearLayout mLlDownloadPb;

    /**
     * An empty or missing value means no Tap update. isTapUpdate tests it, and it decides both the
     * click path and whether the progress row can ever appear.
     */
    private String mTapAppId;


    public UpdateAppDialog(Activity context, ForceUpdateConfig forceUpdateConfig) {
        super(context);
        this.mForceUpdateConfig = forceUpdateConfig;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_update_app");
    }

    @Override
    protected void initView() {
        mTapAppId = BaseLibManager.getInstance().getSdkConfig().getString("tapAppId");
        mTvUpdateContent = ResUtil.getViewByRootView(rootView,mContext, "tv_update_content");
        mBtUpdateDownload = ResUtil.getViewByRootView(rootView,mContext, "bt_update_download");
        mTvUpdateOther = ResUtil.getViewByRootView(rootView,mContext, "tv_update_other");
        mTvDownloadPercent = ResUtil.getViewByRootView(rootView,mContext, "tv_download_percent");
        mPbDownload = ResUtil.getViewByRootView(rootView,mContext, "pb_download");
        mLlDownloadBt = ResUtil.getViewByRootView(rootView,mContext, "ll_download_bt");
        mLlDownloadPb = ResUtil.getViewByRootView(rootView,mContext, "ll_download_pb");

        mBtUpdateDownload.setOnClickListener(this);
        mTvUpdateOther.setOnClickListener(this);

        // The browser link shows only when downloadType allows in-app download. Otherwise the main
        // button already opens the browser, unless a tap app id sends it to TapGameUtil.
        boolean showDownloadInApp = CommonUtils.showDownloadInApp(mForceUpdateConfig.downloadType);

        mBtUpdateDownload.setText(ResUtil.getStringValue(mContext,"base_download"));
        mTvUpdateOther.setVisibility(showDownloadInApp ? View.VISIBLE : View.INVISIBLE);

        // Starts in the button state. In Tap mode this state never changes.
        showDownloadProgress(false);
    }

    @Override
    public void show() {
        // The analytics event is sent each time show is called, after the base class shows the
        // dialog.
        super.show();
        AnalyticsDataApi.submitEvent(6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getViewId(mContext, "bt_update_download")) {//点击立即下载按钮
            download();
        } else if (v.getId() == ResUtil.getViewId(mContext, "tv_update_other")) {//点击去其他应用市场下载或者浏览器下载
            LogUtil.iT(TAG, "打开浏览器下载:" + mForceUpdateConfig.apkUrl);
            AnalyticsDataApi.submitEvent(8);
            CommonUtils.openBrowser(mContext, mForceUpdateConfig.apkUrl);
        }
    }

    private void download() {

        // Order matters: a configured tap app id takes priority over downloadType. In Tap mode the
        // button never reaches the in-app or browser branches.
        if (isTapUpdate()) {
            TapGameUtil.updateGameAndFailToWebInTapTap(mContext, mTapAppId, mForceUpdateConfig.apkUrl);
        } else if (CommonUtils.showDownloadInApp(mForceUpdateConfig.downloadType)) {
            downloadInApp();
        } else {
            LogUtil.iT(TAG, "打开浏览器下载:" + mForceUpdateConfig.apkUrl);
            AnalyticsDataApi.submitEvent(8);
            CommonUtils.openBrowser(mContext, mForceUpdateConfig.apkUrl);
        }
    }

    private void downloadInApp() {
        LogUtil.iT(TAG, "应用内下载:");
        AnalyticsDataApi.submitEvent(7);
        AnalyticsDataApi.submitEvent(10);
        // The button row is swapped out for the progress row before the download starts, so the
        // button cannot be pressed again while a download runs.
        showDownloadProgress(true);
        DownloadClient.getInstance().download(mContext, mForceUpdateConfig.apkUrl, new DownloadCallback() {
            @Override
            public void onPrepare(long size) {
                LogUtil.iT(TAG, "onPrepare:fileSize:" + size);
                if (mPbDownload != null) {
                    // The size from onPrepare becomes the bar's maximum, and later setProgress
                    // values are measured against it. The bar is full when progress reaches size.
                    mPbDownload.setMax((int) size);
                }
            }

            @Override
            public void onProgress(long progress, String percentText) {
                LogUtil.iT(TAG, "onProgress:progress:" + progress + ",percent" + percentText);
                if (mPbDownload != null) {
                    mPbDownload.setProgress((int) progress);
                }
                if (mTvDownloadPercent != null) {
                    mTvDownloadPercent.setText(percentText);
                }
            }

            @Override
            public void onDownLoadSuccess(File file) {
                // Success only logs and reports. The progress row stays until onInstall or
                // onInstallFail restores the button row.
                LogUtil.iT(TAG, "onDownLoadSuccess:" + file.getName());
                AnalyticsDataApi.submitEvent(12);
            }

            @Override
            public void onDownLoadFail(String code, String message) {
                LogUtil.iT(TAG, "onDownLoadFail code:" + code + ",msg:" + message);

                EventOtherInfo info = new EventOtherInfo();
                info.errCode = code;
                info.errMsg = message;
                AnalyticsDataApi.submitEvent(14, info);
                // The tip shows the downloader's own message. The button row then comes back so
                // the user can start the download again.
                new TipsDialog.Builder()
                        .setOneBt(true)
                        .setContent(message)
                        .build(mContext)
                        .show();

                showDownloadProgress(false);
            }

            @Override
            public void onInstall() {
                LogUtil.iT(TAG, "onInstall:");
                AnalyticsDataApi.submitEvent(16);
                showDownloadProgress(false);
            }

            @Override
            public void onInstallFail(Exception e) {
                LogUtil.iT(TAG, "onInstallFail:" + e.getMessage());
                AnalyticsDataApi.submitEvent(18);
                showDownloadProgress(false);
            }
        });
    }

    private boolean isTapUpdate() {
        return !TextUtils.isEmpty(mTapAppId);
    }

    private void showDownloadProgress(boolean isShow) {
        // In Tap mode isShow is ignored: the button row is always visible and the progress row
        // hidden.
        if (isTapUpdate()) {
            mLlDownloadBt.setVisibility(View.VISIBLE);
            mLlDownloadPb.setVisibility(View.GONE);
            mTvUpdateContent.setText(ResUtil.getStringValue(mContext, "base_update_tips"));
        } else {
            mLlDownloadBt.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mLlDownloadPb.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The content text follows the state. For example, showDownloadProgress(true) hides
            // the button row, shows the progress row and sets the downloading string.
            mTvUpdateContent.setText(ResUtil.getStringValue(mContext, isShow ? "base_downloading" : "base_update_tips"));
        }
    }
}
