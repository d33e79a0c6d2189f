/*
 * Drives a single-file download through the FileDownloader library: it initialises the library,
 * shows an optional progress dialog, starts the transfer according to the network, and reports the
 * outcome to AQSDK.downloadResult. startDownLoad(Activity, String) is the entry point and stores
 * the Activity and URL that the other paths use. On Wi-Fi the download starts at once. On mobile
 * data it asks first unless the user already agreed, and with no network a receiver starts it once
 * a connection appears. Completion or a terminal failure closes the dialog and unregisters
 * listeners and the receiver.
 */
package com.a.q.aq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;

import com.a.q.aq.plugins.AQSDK;
import com.aq.sdk.base.factory.PluginFactory;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.util.NetworkUtil;
import org.wlf.filedownloader.util.UniR;
import org.wlf.filedownloader.widget.DownLoadDialog;

public class DownLoadManager {
    static final String TAG = DownLoadManager.class.getSimpleName();
    //下载对话框
    DownLoadDialog alertDialog;
    private static DownLoadManager instance;
    /**
     * Set by init; when false no progress dialog is created or shown.
     */
    boolean isShowDialog;

    Activity mContext;
    String mUrl;
    /**
     * True from the first progress callback until completion; the network receiver reads it so
     * that a Wi-Fi reconnect does not restart a running download.
     */
    protected boolean isDownLoading;
    /**
     * Becomes true once the user accepts downloading over mobile data and stays true, so later
     * mobile starts skip the prompt.
     */
    boolean isOk = false;
    /**
     * Set when the mobile-data prompt pauses downloads and cleared when the user accepts.
     */
    boolean isFromPause = false;

    private DownLoadManager() {
    }

    /**
     * Returns null when the plugin factory does not report support for plugin 1, so every caller
     * must check for null. Otherwise the one instance is created on the first call and reused
     * after that.
     */
    public static DownLoadManager getInstance() {
        if (PluginFactory.getInstance().isSupportPlugin(1)) {
            if (instance == null) {
                instance = new DownLoadManager();
            }

            return instance;
        } else {
            return null;
        }
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        init(activity, true);
    }

    /**
     * 初始化
     *
     * @param isShowDialog 是否显示dialog
     */
    public void init(Activity activity, boolean isShowDialog) {
        // The flag is stored before the library is configured; init(Activity) passes true. The
        // settings allow three tasks at once, five retries on failure, debug logging and a 25000
        // ms connect timeout, and FileDownloader.init applies them library-wide.
        this.isShowDialog = isShowDialog;
        //start 代码初始化 FileDownloader
        //1、创建Builder
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(activity);
        //2.配置Builder
        builder.configDownloadTaskSize(3)//配置下载最大任务数
                .configRetryDownloadTimes(5)//配置下载失败时尝试重试的次数
                .configDebugMode(true)//配置开启调试模式
                .configConnectTimeout(25000); //25秒

        //3.创建配置文件
        FileDownloadConfiguration configuration = builder.build();
        //4.初始化
        FileDownloader.init(configuration);
        //end
    }

    /**
     * 注册监听
     */
    public void registerListener() {
        // Both listeners are fields of this instance, so the same objects registered here are the
        // ones removed in unRegisterListener.
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    /**
     * Needs mContext, so it can run only after startDownLoad(Activity, String) has stored it. The
     * receiver is kept in a field so that unRegisterListener can release it; while one is
     * registered, no second one is.
     */
    final void registerReceive() {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver = new NetworkConnectChangedReceiver();
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * 取消监听
     */
    public void unRegisterListener() {
        // Returns early when the library was never initialised. Otherwise every download is paused
        // before the listeners are removed. The network receiver is released through mContext and
        // the field cleared, so registerReceive can add a new one later.
        if (!FileDownloader.isInit()) {
            return;
        }
        FileDownloader.pauseAll();
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 下载链接
     */
    public void startDownLoad(String fileUrl) {
        // Uses mContext from an earlier startDownLoad(Activity, String) call. When the downloader
        // is not yet initialised, this path only initialises and registers listeners; it does not
        // start the download. Otherwise listeners are registered again, because a finished
        // download unregisters them.
        mUrl = fileUrl;
        AQLogUtil.iT(TAG, "下载连接:" + fileUrl);
        if (!FileDownloader.isInit()) {
            init(mContext);
            registerListener();
        } else {
            registerListener();
            // Unlike the Activity overload, this path ignores the network type and starts at once,
            // and it only reshows a dialog that already exists.
            FileDownloader.start(fileUrl);
            if (isShowDialog) {
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        }
    }

    public void startDownLoad(Activity activity, String fileUrl) {
        mContext = activity;
        mUrl = fileUrl;
        AQLogUtil.iT(TAG, "下载连接:" + fileUrl);
        // Initialisation happens only the first time. Listeners are registered on every call,
        // because a finished download unregisters them.
        boolean isInit = FileDownloader.isInit();
        if (!isInit) {
            AQLogUtil.iT(TAG, "初始化下载，注册监听init:"+isInit);
            init(mContext);
        }
        registerListener();

        //判断是否显示dialog
        if (isShowDialog) {
            // The dialog is created once per Activity and then reshown on later calls.
            if (alertDialog == null || alertDialog.getOwnerActivity() != mContext) {
                showDialog();
            } else {
                alertDialog.show();
            }
        }

        //根据网络状态判断,开始下载
        String networkState = NetworkUtil.getNetworkState(mContext);
        // The state string comes from NetworkUtil and is matched exactly, including the spelling
        // "Mobie"; any value not listed starts nothing.
        switch (networkState) {
            case "WIFI":
                FileDownloader.start(fileUrl);
                break;
            case "Mobie":
            case "4G":
            case "3G":
            case "2G":
                // After the user has accepted mobile data once, mUrl (equal to fileUrl here)
                // starts without asking again.
                if (isOk) {
                    FileDownloader.start(mUrl);
                    break;
                }
                netChangeDialog();
                break;
            // With no network the dialog shows the check-network text and a receiver waits for a
            // connection; its CONNECTIVITY_ACTION handler starts the download later.
            case "No_Network":
                if (alertDialog != null) {
                    alertDialog.setText(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_check_network")));
                }
                registerReceive();
                break;
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        AQLogUtil.iT(TAG, "showDilalog");
        // Always builds a new dialog against mContext, with style and title looked up by resource
        // name. Recording the owner Activity lets startDownLoad notice when a different Activity
        // calls it.
        alertDialog = new DownLoadDialog(mContext, UniR.getStyleId(mContext, "MyDialog"));
        alertDialog.setOwnerActivity(mContext);
        alertDialog.setCanceledOnTouchOutside(false);


        alertDialog.setTitle(mContext.getResources().getString(UniR.getStringId(mContext, "app_name")));
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The back key is consumed so the progress dialog cannot be dismissed while
                // downloading.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
    }

    /**
     * 关闭对话框（未显示过对话框时不做事）
     */
    private void cancelDialog() {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownLoad(String downloadUrl) {
        //暂停
        FileDownloader.pause(downloadUrl);
    }

    /**
     * 删除文件
     *
     * @param downloadUrl 下载链接
     */
    public void delete(String downloadUrl) {
        AQLogUtil.iT(TAG, "删除文件：" + downloadUrl);
        // The three callbacks only log, so neither success nor failure of the deletion reaches the
        // caller.
        FileDownloader.delete(downloadUrl, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
                AQLogUtil.iT(TAG, "删除文件成功：");
            }

            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
                AQLogUtil.iT(TAG, "删除文件准备中：");
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
                AQLogUtil.iT(TAG, "删除文件失败：");
            }
        });
    }

    /**
     * 状态监听
     */
    OnSimpleFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
        // Each callback that touches the UI first checks that mContext is an Activity. That check
        // is false while mContext is still null, so before startDownLoad(Activity, String) has run
        // these callbacks do nothing.
        @Override
        public void onFileDownloadStatusWaiting(final DownloadFileInfo downloadFileInfo) {
            if (mContext instanceof Activity) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusDownloading(final DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            // Set before posting to the UI thread, so the network receiver sees the download as
            // running even while the UI update waits.
            isDownLoading = true;
            if (mContext instanceof Activity) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新UI
                        long downloadedSizeLong = downloadFileInfo.getDownloadedSizeLong();
                        // Integer division gives whole kilobytes: 1536000 bytes shows as 1500KB.
                        long mProgressNow = (downloadedSizeLong / 1024);
                        AQLogUtil.iT(TAG, "下载:" + mProgressNow + "kb");
                        if (alertDialog != null) {
                            alertDialog.setText(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_download")) +
                                    mProgressNow + "KB");
                        }
                    }
                });
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusCompleted(final DownloadFileInfo downloadFileInfo) {
            // Runs on the UI thread: the dialog closes, isDownLoading resets, and the file path is
            // reported as a success. unRegisterListener comes last and pauses everything, drops
            // the listeners and releases the receiver, which is why every startDownLoad registers
            // the listeners again.
            if (mContext instanceof Activity) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新UI
                        cancelDialog();
                        isDownLoading = false;
                        AQSDK.getInstance().downloadResult(DownloadResult.Success, downloadFileInfo.getFilePath());
                        unRegisterListener();
                    }
                });
            }
        }

        @Override
        public void onFileDownloadStatusFailed(final String downloadUrl, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            // Terminal reasons (illegal URL, full storage, network denied, missing file) close the
            // dialog, delete the download for failUrl, report a result with an empty path and
            // unregister. A missing file reports NoUrl and the others report Failed.
            final String failType = failReason.getType();
            final String failUrl = failReason.getUrl();

            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                // 下载failUrl出现异常，原因是URL不合法
                //删除文件
                cancelDialog();
                delete(failUrl);
                AQSDK.getInstance().downloadResult(DownloadResult.Failed, "");
                unRegisterListener();
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                //存储空间已满
                cancelDialog();
                delete(failUrl);
                AQSDK.getInstance().downloadResult(DownloadResult.Failed, "");
                unRegisterListener();
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                //网络
                cancelDialog();
                delete(failUrl);
                // Network denial also stops DownloadTask's thread before the result is reported.
                DownloadTask.stopThread();
                AQSDK.getInstance().downloadResult(DownloadResult.Failed, "");
                unRegisterListener();
            } else if (FileDownloadStatusFailReason.TYPE_FILE_NOT_EXIST.equals(failType)) {
                //访问的url不存在
                cancelDialog();
                delete(failUrl);
                AQSDK.getInstance().downloadResult(DownloadResult.NoUrl, "");
                unRegisterListener();
            } else if (failType.startsWith("UnknownHost: ")) {
                if (alertDialog != null) {
                    alertDialog.setText(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_timeout")));
                }
                FileDownloader.start(mUrl);
            } else if (FileDownloadStatusFailReason.TYPE_URL_NOT_AVAILABLE.equals(failType)) {
                // An unavailable URL is reported as Failed without deleting any file.
                cancelDialog();
                AQSDK.getInstance().downloadResult(DownloadResult.Failed, "");
                unRegisterListener();
            } else {
                // Every other reason restarts mUrl at once, without closing the dialog or
                // reporting a result.
                FileDownloader.start(mUrl);
            }

        }
    };

    /**
     * 监听下载文件改变监听
     */
    OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {


        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {

        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        }
    };

    /**
     * On the back key this releases the SDK, finishes the Activity and ends the process with
     * System.exit(0); any other key passes through.
     */
    class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            //返回键退出
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AQSDK.getInstance().release();
                mContext.finish();
                System.exit(0);
                return true;
            }
            return false;
        }
    }

    /**
     * 移动网络dialog
     */
    private void netChangeDialog() {
        // Pauses every download before asking whether to continue on mobile data. The local dialog
        // variable hides the progress-dialog field, so that field is left alone. Declining
        // unregisters listeners, releases the SDK and exits the process. Accepting sets isOk and
        // starts mUrl.
        isFromPause = true;
        FileDownloader.pauseAll();
        //弹出dialog，是否继续下载
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_isLoading")))
                .setNegativeButton(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_later")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unRegisterListener();
                        AQSDK.getInstance().release();
                        mContext.finish();
                        System.exit(0);
                    }
                })
                .setPositiveButton(mContext.getResources().getString(UniR.getStringId(mContext, "downLoad_text_now")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //立即下载则直接进行下载
                        isFromPause = false;
                        isOk = true;
                        FileDownloader.start(mUrl);
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                //监听返回键,
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed, so the user must pick one of the two buttons.
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
    }

    /**
     * Non-null exactly while the network receiver is registered through mContext.
     */
    NetworkConnectChangedReceiver receiver;

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Wi-Fi state and network state broadcasts are only logged; the download is driven
            // from the CONNECTIVITY_ACTION branch below.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//wifi打开与否
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("test", "wifiState:" + wifistate);
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e("test", "isConnected:" + isConnected);
                }
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null != networkInfo) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            AQLogUtil.iT(TAG, "wifi连接上");
                            // A Wi-Fi connection restarts mUrl only when no progress callback has
                            // yet marked a download as running.
                            if (!isDownLoading) {
                                FileDownloader.start(mUrl);
                            }
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            AQLogUtil.iT(TAG, "移动网络连接上");
                            // On mobile data the download starts only after earlier consent.
                            // Otherwise the prompt opens, and it can open again on each later
                            // mobile connectivity broadcast until the user accepts.
                            if (isOk) {
                                FileDownloader.start(mUrl);
                            } else {
                                netChangeDialog();
                            }
                        }
                    } else {
                        // Disconnects are only logged here.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            AQLogUtil.iT(TAG, "wifi断开");
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            AQLogUtil.iT(TAG, "移动网络断开");
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用第三方检测下载
     * @param newFileDir 指定文件下载存放路径
     * @param newFileName 指定文件下载存放名字
     */
    public static void detect(final String detectFileUrl, final String newFileDir, final String newFileName) {
        // Static, and it uses none of the instance's state. A newly detected URL is created in
        // newFileDir under newFileName, ignoring the detected name and save directory. A URL the
        // library already knows is simply started again. Detection failures are ignored and
        // nothing is reported.
        FileDownloader.detect(detectFileUrl, new OnDetectBigUrlFileListener() {
                    @Override
                    public void onDetectNewDownloadFile(final String downloadUrl, final String fileName, final String saveDir, final long fileSize) {
                        FileDownloader.createAndStart(downloadUrl, newFileDir, newFileName);
                    }

                    @Override
                    public void onDetectUrlFileExist(final String downloadUrl) {
                       FileDownloader.start(downloadUrl);
                    }

                    @Override
                    public void onDetectUrlFileFailed(final String downloadUrl, final DetectBigUrlFileFailReason failReason) {
                    }
                });
    }
}
