/*
 * Reports the total size, progress with a ready-formatted percentage text, the finished file or an
 * error code and message, and install success or the exception that stopped the install.
 */
package com.wf.sdk.download.callback;

import java.io.File;

/**
 * 应用内下载与安装的回调
 */
public interface DownloadCallback {

    void onPrepare(long size);

    void onProgress(long progress, String percentText);

    void onDownLoadSuccess(File file);

    void onDownLoadFail(String code, String message);

    void onInstall();

    void onInstallFail(Exception e);
}
