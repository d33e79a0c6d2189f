// Stand-in for org.wlf.filedownloader's FileDownloadConfiguration (FileDownloader library, modified fork).
package org.wlf.filedownloader;

import android.content.Context;

import java.io.File;

public class FileDownloadConfiguration {
    final File downloadDir;
    final int taskSize;
    final int retryTimes;
    final boolean debugMode;
    final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        // The download folder is always FileDownloader under the app's internal files directory
        // here, and the Builder offers no way to change it, unlike the library, whose Builder has
        // configFileDownloadDir for choosing the folder.
        downloadDir = new File(builder.context.getFilesDir(), "FileDownloader");
        taskSize = builder.taskSize;
        retryTimes = builder.retryTimes;
        debugMode = builder.debugMode;
        connectTimeout = builder.connectTimeout;
    }

    public static class Builder {
        private final Context context;
        private int taskSize = 2;
        private int retryTimes;
        private boolean debugMode;
        private int connectTimeout = 15000;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder configDownloadTaskSize(int taskSize) {
            this.taskSize = Math.max(1, taskSize);
            return this;
        }

        public Builder configRetryDownloadTimes(int retryTimes) {
            this.retryTimes = Math.max(0, retryTimes);
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder configConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
