package com.a.q.aq.utils;

/**
 * DownLoadManager 交给 AQSDK.downloadResult 的下载结果。
 */
public enum DownloadResult {
    Success, Failed, NoUrl
}
