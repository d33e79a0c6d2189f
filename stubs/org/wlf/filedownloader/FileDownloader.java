// Stand-in for org.wlf.filedownloader's FileDownloader (FileDownloader library, modified fork): downloads
// over HTTP(S) on its own threads into a folder, resumes with a Range request, and reports status on
// the main thread.
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final long PROGRESS_INTERVAL_MS = 200;

    private static FileDownloadConfiguration configuration;
    private static ExecutorService executor;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Download records live only in this in-memory map, so they are gone when the process ends,
     * unlike the library, which stores them in a database and can resume them after a restart.
     */
    private static final Map<String, DownloadFileInfo> FILES = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<OnSimpleFileDownloadStatusListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration config) {
        if (executor != null) {
            executor.shutdown();
        }
        configuration = config;
        executor = Executors.newFixedThreadPool(config.taskSize);
    }

    public static boolean isInit() {
        return configuration != null;
    }

    public static void registerDownloadStatusListener(OnSimpleFileDownloadStatusListener listener) {
        STATUS_LISTENERS.addIfAbsent(listener);
    }

    public static void unregisterDownloadStatusListener(OnSimpleFileDownloadStatusListener listener) {
        STATUS_LISTENERS.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.addIfAbsent(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    /**
     * Starts or resumes the URL's download; a URL seen for the first time is saved under the
     * configured folder with the last segment of its path as the file name.
     */
    public static void start(String url) {
        DownloadFileInfo info = FILES.get(url);
        if (info == null) {
            String name = url == null ? null : Uri.parse(url).getLastPathSegment();
            info = create(url, configuration.downloadDir, TextUtils.isEmpty(name) ? "download" : name);
        }
        submit(info);
    }

    public static void createAndStart(String url, String saveDir, String fileName) {
        submit(create(url, new File(saveDir), fileName));
    }

    public static void pause(String url) {
        DownloadFileInfo info = FILES.get(url);
        if (info != null) {
            info.stopRequested = true;
        }
    }

    public static void pauseAll() {
        for (DownloadFileInfo info : FILES.values()) {
            info.stopRequested = true;
        }
    }

    /**
     * Stops the download, waits for its thread, then forgets the URL and, if asked, deletes the
     * file.
     */
    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = url == null ? null : FILES.get(url);
        if (info == null) {
            MAIN.post(() -> listener.onDeleteDownloadFileFailed(null,
                    new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("no download for " + url)));
            return;
        }
        info.stopRequested = true;
        MAIN.post(() -> listener.onDeleteDownloadFilePrepared(info));
        new Thread(() -> {
            try {
                if (info.future != null) {
                    info.future.get();
                }
            } catch (Exception ignored) {
            }
            FILES.remove(url);
            if (deleteDownloadedFile && info.file.exists() && !info.file.delete()) {
                MAIN.post(() -> listener.onDeleteDownloadFileFailed(info,
                        new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("cannot delete " + info.file)));
                return;
            }
            MAIN.post(() -> {
                listener.onDeleteDownloadFileSuccess(info);
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileDeleted(info);
                }
            });
        }).start();
    }

    /**
     * Asks the server for the file's size; the listener gets the file name and folder that
     * start(url) would use.
     */
    public static void detect(String url, OnDetectBigUrlFileListener listener) {
        if (url != null && FILES.containsKey(url)) {
            MAIN.post(() -> listener.onDetectUrlFileExist(url));
            return;
        }
        executor.execute(() -> {
            try {
                HttpURLConnection conn = open(url, 0);
                int code = conn.getResponseCode();
                long size = conn.getContentLengthLong();
                conn.disconnect();
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                String name = Uri.parse(url).getLastPathSegment();
                String dir = configuration.downloadDir.getAbsolutePath();
                MAIN.post(() -> listener.onDetectNewDownloadFile(url, name, dir, size));
            } catch (Exception e) {
                MAIN.post(() -> listener.onDetectUrlFileFailed(url,
                        new OnDetectBigUrlFileListener.DetectBigUrlFileFailReason(String.valueOf(e.getMessage()), e)));
            }
        });
    }

    private static DownloadFileInfo create(String url, File dir, String fileName) {
        DownloadFileInfo info = new DownloadFileInfo(url, new File(dir, fileName));
        if (url != null) {
            FILES.put(url, info);
        }
        MAIN.post(() -> {
            for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                l.onDownloadFileCreated(info);
            }
        });
        return info;
    }

    private static synchronized void submit(DownloadFileInfo info) {
        if (info.future != null && !info.future.isDone()) {
            return;
        }
        info.stopRequested = false;
        post(l -> l.onFileDownloadStatusWaiting(info), info);
        info.future = executor.submit(() -> run(info));
    }

    private static void run(DownloadFileInfo info) {
        if (info.completed && info.file.length() == info.downloadedSize) {
            post(l -> l.onFileDownloadStatusCompleted(info), info);
            return;
        }
        info.completed = false;
        post(l -> l.onFileDownloadStatusPreparing(info), info);
        IOException last = null;
        for (int attempt = 0; attempt <= configuration.retryTimes && !info.stopRequested; attempt++) {
            try {
                transfer(info);
                return;
            } catch (FileDownloadStatusFailReason reason) {
                fail(info, reason);
                return;
            } catch (UnknownHostException e) {
                fail(info, new FileDownloadStatusFailReason(info.url,
                        FileDownloadStatusFailReason.PREFIX_UNKNOWN_HOST + e.getMessage(), e));
                return;
            } catch (SecurityException e) {
                fail(info, new FileDownloadStatusFailReason(info.url, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED, e));
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        if (info.stopRequested) {
            post(l -> l.onFileDownloadStatusPaused(info), info);
        } else {
            fail(info, new FileDownloadStatusFailReason(info.url, FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT, last));
        }
    }

    private static HttpURLConnection open(String url, long from) throws IOException, FileDownloadStatusFailReason {
        URL u;
        try {
            u = new URL(url);
        } catch (Exception e) {
            throw new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, e);
        }
        if (!"http".equals(u.getProtocol()) && !"https".equals(u.getProtocol())) {
            throw new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, null);
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(configuration.connectTimeout);
        conn.setReadTimeout(configuration.connectTimeout);
        if (from > 0) {
            conn.setRequestProperty("Range", "bytes=" + from + "-");
        }
        return conn;
    }

    private static void transfer(DownloadFileInfo info) throws IOException, FileDownloadStatusFailReason {
        long from = info.file.exists() ? info.file.length() : 0;
        HttpURLConnection conn = open(info.url, from);
        try {
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileDownloadStatusFailReason(info.url, FileDownloadStatusFailReason.TYPE_FILE_NOT_EXIST, null);
            }
            if (code >= 400) {
                throw new FileDownloadStatusFailReason(info.url, FileDownloadStatusFailReason.TYPE_URL_NOT_AVAILABLE,
                        new IOException("HTTP " + code));
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                from = 0;
            }
            long length = conn.getContentLengthLong();
            info.fileSize = length < 0 ? -1 : from + length;
            info.downloadedSize = from;
            File dir = info.file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            if (length > 0 && dir != null && dir.getUsableSpace() < length) {
                throw new FileDownloadStatusFailReason(info.url, FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL, null);
            }
            post(l -> l.onFileDownloadStatusPrepared(info), info);

            long startTime = System.currentTimeMillis();
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(info.file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(info, from, now - startTime);
                    }
                    if (info.stopRequested) {
                        post(l -> l.onFileDownloadStatusPaused(info), info);
                        return;
                    }
                }
            }
            if (info.fileSize >= 0 && info.downloadedSize < info.fileSize) {
                throw new IOException("connection closed at " + info.downloadedSize + " of " + info.fileSize);
            }
            reportProgress(info, from, System.currentTimeMillis() - startTime);
            info.completed = true;
            post(l -> l.onFileDownloadStatusCompleted(info), info);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Speed in KB/s and remaining time in seconds (-1 while the size is unknown).
     */
    private static void reportProgress(DownloadFileInfo info, long from, long elapsedMs) {
        float speed = (info.downloadedSize - from) / 1024f / Math.max(elapsedMs, 1) * 1000f;
        long remaining = info.fileSize < 0 || speed <= 0 ? -1
                : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
        post(l -> l.onFileDownloadStatusDownloading(info, speed, remaining), null);
    }

    private static void fail(DownloadFileInfo info, FileDownloadStatusFailReason reason) {
        if (configuration.debugMode) {
            Log.w(TAG, "download failed: " + info.url + " " + reason.getType(), reason.getCause());
        }
        post(l -> l.onFileDownloadStatusFailed(info.url, info, reason), info);
    }

    private interface StatusCall {
        void call(OnSimpleFileDownloadStatusListener listener);
    }

    /**
     * Delivers a status callback on the main thread; a status change (info non-null) is also
     * told to the file change listeners.
     */
    private static void post(StatusCall call, DownloadFileInfo changed) {
        MAIN.post(() -> {
            for (OnSimpleFileDownloadStatusListener l : STATUS_LISTENERS) {
                call.call(l);
            }
            if (changed != null) {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileUpdated(changed, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
            }
        });
    }
}
