// Stand-in for org.wlf.filedownloader's download status listener (FileDownloader library, modified fork).
package org.wlf.filedownloader.listener.simple;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Status callbacks of a download, each delivered on the main thread.
 */
public interface OnSimpleFileDownloadStatusListener {
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends Exception {
        public static final String TYPE_URL_ILLEGAL = "TYPE_URL_ILLEGAL";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";
        /** the server answers 404 */
        public static final String TYPE_FILE_NOT_EXIST = "TYPE_FILE_NOT_EXIST";
        /** the server answers another error code */
        public static final String TYPE_URL_NOT_AVAILABLE = "TYPE_URL_NOT_AVAILABLE";
        /** connection or transfer failed after the configured retries */
        public static final String TYPE_NETWORK_TIMEOUT = "TYPE_NETWORK_TIMEOUT";
        /** prefix of the type when the host name cannot be resolved */
        public static final String PREFIX_UNKNOWN_HOST = "UnknownHost: ";

        private final String url;
        private final String type;

        public FileDownloadStatusFailReason(String url, String type, Throwable cause) {
            super(type, cause);
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
