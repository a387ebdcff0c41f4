// Stand-in for the file-downloader library (org.wlf.filedownloader): file helpers.
package org.wlf.filedownloader.util;

import android.os.StatFs;

import java.io.File;

public class FileUtil {

    /** Free bytes on the file system holding path (a file or a directory). */
    public static long getAvailableSpace(String path) {
        File file = new File(path);
        // 文件（或其目录）可能尚不存在：取最近的已有上级目录
        File dir = file.isDirectory() ? file : file.getParentFile();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(dir.getPath());
            if (statFs.getBlockCountLong() > 0) {
                return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            }
        } catch (IllegalArgumentException e) {
            // StatFs 无法读取该路径
        }
        // StatFs 报告 0 个块时以 File 为准
        return dir.getUsableSpace();
    }
}
