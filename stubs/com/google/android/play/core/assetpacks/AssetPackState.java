// Stand-in for Play Asset Delivery's AssetPackState (AAR only).
package com.google.android.play.core.assetpacks;

/**
 * Carries no pack name, unlike the real class, which has name().
 */
public class AssetPackState {
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    AssetPackState(int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
