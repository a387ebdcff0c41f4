// Stand-in for the file-downloader library (org.wlf.filedownloader): one download and its progress.
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {
    final String url;
    final String saveDir;
    final String fileName;
    volatile long fileSize = -1;
    volatile long downloadedSize;

    DownloadFileInfo(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    /** -1 until the server has said, or until the end when it never says. */
    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public String getFilePath() {
        return new File(saveDir, fileName).getAbsolutePath();
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url='" + url + "', path='" + getFilePath() + "', downloaded=" + downloadedSize
                + ", size=" + fileSize + "}";
    }
}
