// Stand-in for org.wlf.filedownloader's OnDownloadFileChangeListener (FileDownloader library).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Changes of the download records, each delivered on the main thread.
 */
public interface OnDownloadFileChangeListener {
    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    enum Type {
        DOWNLOAD_STATUS
    }
}
