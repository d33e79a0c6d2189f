/*
 * Checks whether the Play Asset Delivery pack named by packName is available on the device and
 * starts its download when it isn't. check must run first: it obtains the AssetPackManager, stores
 * it in the field fetch relies on, and calls fetch when no pack location exists. Pack state is
 * then queried asynchronously, and the listener reports download progress; both only log, so
 * callers get nothing back.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.Collections;
import java.util.List;

/**
 * Assets Pack Manger
 */
public class AssetsFastFollowUtil {
    private static final String TAG = AssetsFastFollowUtil.class.getSimpleName();
    private AssetPackManager assetPackManager;

    /**
     * Non-final and package-visible; check, the state lookup and fetch each read it at call time,
     * so they all use its current value.
     */
    static String packName = "AssetsPackGameRes";

    private static AssetsFastFollowUtil instance;

    private AssetsFastFollowUtil() {
    }

    public static AssetsFastFollowUtil getInstance() {
        if (instance == null) {
            instance = new AssetsFastFollowUtil();
        }
        return instance;
    }


    public void check(Context context) {
        List<String> assetPackName = Collections.singletonList(AssetsFastFollowUtil.packName);
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);
        this.assetPackManager = assetPackManager;
        // getPackLocation returns null when the pack is unknown or not yet available, which is the
        // case that triggers a download; otherwise assetsPath points at the readable files.
        AssetPackLocation packLoaction = assetPackManager.getPackLocation(packName);
        if (packLoaction != null) {
            String assetsPath = packLoaction.assetsPath();
            LogUtil.iT(TAG, "assetsPath:" + assetsPath);
        } else {
            LogUtil.iT(TAG, "未知 Asset Pack 或资产无法使用");
            //- 调起下载
            fetch();
        }

        // 请求包的当前状态
        assetPackManager.getPackStates(assetPackName)
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        // This callback runs later and independently of any fetch started above.
                        // task.getResult throws RuntimeExecutionException when the state query
                        // failed, which is caught and only logged.
                        try {
                            AssetPackState assetPackStates = task.getResult().packStates().get(packName);
                            int status = assetPackStates.status();
                            LogUtil.iT(TAG, "status:" + status);
                        } catch (RuntimeExecutionException e) {
                            LogUtil.iT(TAG, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Only logs state changes; it hears updates once fetch has registered it, and nothing here
     * unregisters it.
     */
    AssetPackStateUpdateListener assetPackStateUpdateListener = new AssetPackStateUpdateListener() {
        @Override
        public void onStateUpdate(AssetPackState assetPackState) {
            LogUtil.iT(TAG, "assetPackState.status() =" + assetPackState.status());
            switch (assetPackState.status()) {
                //The download was canceled by the user or wifi required
                case AssetPackStatus.CANCELED:
                    break;

                //The file transfer to the device is transitioning from the WAITING_FOR_WIFI, PENDING, or PAUSED state.
                case AssetPackStatus.TRANSFERRING:
                    break;

                //The download failed.
                case AssetPackStatus.FAILED:
                    Log.e(TAG, "" + assetPackState.errorCode());
                    break;

                //The download is in progress.
                case AssetPackStatus.DOWNLOADING:
                    double percentDone = 0.0;
                    long bytesDownloaded = assetPackState.bytesDownloaded();
                    long totalBytes = assetPackState.totalBytesToDownload();
                    // Gives a percentage from 0 to 100, e.g. 25 of 200 bytes prints 12.50; because
                    // the dividend is a double, a totalBytes of 0 yields Infinity or NaN instead
                    // of throwing.
                    percentDone = (100.0 * bytesDownloaded) / totalBytes;
                    LogUtil.iT(TAG, "PercentDone=" + String.format("%.2f", percentDone));
                    break;

                //The download has not started.
                case AssetPackStatus.PENDING:
                    LogUtil.iT(TAG, "Pending");
                    break;

                //The pack has successfully downloaded and is ready to use.
                case AssetPackStatus.COMPLETED:
                    break;

                //The download has not started, but download will automatically start when the user is on Wi-Fi.
                case AssetPackStatus.WAITING_FOR_WIFI:
                    LogUtil.iT(TAG, "WAITING_FOR_WIFI");
                    break;

                case AssetPackStatus.NOT_INSTALLED:
                    break;

                case AssetPackStatus.UNKNOWN:
                    Log.wtf(TAG, "Asset pack status unknown");
                    break;
            }
        }
    };

    /**
     * 下载资源
     */
    public void fetch() {
        // Needs check to have run first, since assetPackManager is assigned only there. The
        // listener is registered before fetch so this download's first updates are heard; each
        // call registers it again.
        assetPackManager.registerListener(assetPackStateUpdateListener);
        assetPackManager.fetch(Collections.singletonList(packName));
    }
}
