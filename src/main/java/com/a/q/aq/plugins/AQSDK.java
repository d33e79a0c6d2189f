/*
 * Lazily created singleton that the download code calls into. A finished download is only logged,
 * with its result and path. release hands off to the mixed SDK's own release.
 */
package com.a.q.aq.plugins;

import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DownloadResult;
import com.aq.sdk.AbMixSdk;

/**
 * 旧版 SDK 入口，DownLoadManager 经它交出下载结果、在退出进程前释放 SDK。
 */
public class AQSDK {
    private static final String TAG = AQSDK.class.getSimpleName();
    private static AQSDK instance;

    private AQSDK() {
    }

    public static AQSDK getInstance() {
        if (instance == null) {
            instance = new AQSDK();
        }
        return instance;
    }

    /**
     * @param filePath 下载成功时为文件路径，否则为 ""
     */
    public void downloadResult(DownloadResult result, String filePath) {
        // Only logs; no listener is notified of the result.
        AQLogUtil.iT(TAG, "downloadResult:" + result + " " + filePath);
    }

    public void release() {
        AbMixSdk.getInstance().release();
    }
}
