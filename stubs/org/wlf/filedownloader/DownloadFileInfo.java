// Stand-in for org.wlf.filedownloader's DownloadFileInfo: one download task, keyed by its URL.
package org.wlf.filedownloader;

import java.io.File;
import java.util.concurrent.Future;

public class DownloadFileInfo {
    final String url;
    final File file;
    volatile long downloadedSize;
    volatile long fileSize = -1;
    volatile boolean completed;
    volatile boolean stopRequested;
    Future<?> future;

    DownloadFileInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }
}
