// Stand-in for the file-downloader library (org.wlf.filedownloader): changes to the known files,
// delivered on the main looper.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDownloadFileChangeListener {

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    enum Type {
        /** the status changed (waiting, downloading, paused, completed ...) */
        DOWNLOAD_STATUS
    }
}
