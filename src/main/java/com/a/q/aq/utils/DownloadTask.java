package com.a.q.aq.utils;

/**
 * 旧版的下载线程。下载现由 FileDownloader 在它自己的线程里完成，本包不再起下载线程。
 */
public class DownloadTask {
    /**
     * 停止旧版下载线程；没有这样的线程在运行，所以什么也不做。
     */
    public static void stopThread() {
    }
}
