// Stand-in for the file-downloader library (org.wlf.filedownloader): result of FileDownloader.detect.
package org.wlf.filedownloader.listener;

public interface OnDetectBigUrlFileListener {

    /** fileSize is -1 when the server does not say. */
    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    class DetectBigUrlFileFailReason extends Exception {
        public DetectBigUrlFileFailReason(String detailMessage, Throwable cause) {
            super(detailMessage, cause);
        }
    }
}
