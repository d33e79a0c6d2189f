/*
 * Routes debug, info, warning and error messages to a Logger registered through register or, when
 * none is set, to android.util.Log, and uploads diagnosis reports through a log producer client.
 * Two sets of endpoint, project, logstore and credential fields are kept, one domestic and one
 * oversea, and Utils.isOversea picks which set is read each time the config is built or refreshed.
 * The setters store new values and rebuild the client only when a client already exists and the
 * set they changed is the active one; otherwise the values wait for the next updateLogClient.
 * report builds the config and client lazily on first upload.
 */
package com.alibaba.netspeed.network;

import android.content.Context;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import org.json.JSONObject;

public class Log {
    /**
     * Replaces any earlier logger; passing null sends the level methods and report back to their
     * built-in paths.
     */
    public static void register(Logger logger) {
        Log.mLogger = logger;
    }

    /**
     * Null messages are dropped before either sink is tried, and a registered logger takes the
     * message exclusively, so nothing also reaches android.util.Log.
     */
    public static void d(String TAG, String message) {
        if (message == null) {
            return;
        }

        if (mLogger != null) {
            mLogger.debug(TAG, message);
            return;
        }

        android.util.Log.d(TAG, message);
    }

    public static void i(String TAG, String message) {
        if (message == null) {
            return;
        }
        if (mLogger != null) {
            mLogger.info(TAG, message);
            return;
        }
        android.util.Log.i(TAG, message);
    }

    public static void w(String TAG, String message) {
        if (message == null) {
            return;
        }

        if (mLogger != null) {
            // Warnings go to the logger's warm method, under that name.
            mLogger.warm(TAG, message);
            return;
        }
        android.util.Log.w(TAG, message);
    }

    public static void e(String TAG, String message) {
        if (message == null) {
            return;
        }

        if (mLogger != null) {
            mLogger.error(TAG, message);
            return;
        }
        android.util.Log.e(TAG, message);
    }

    static void setSlsInfo(String endPoint, String project, String logstore) {
        // Returns early when all three values match the stored ones, so repeated calls with the
        // same settings do not rebuild the client. equals is called on the stored fields, so they
        // must be non-null here.
        if (mEndpoint.equals(endPoint) && mProject.equals(project) && mLogstore.equals(logstore)) {
            return;
        }
        mEndpoint = endPoint;
        mProject = project;
        mLogstore = logstore;

        // The domestic set is active only while Utils.isOversea is false; with no client yet, the
        // stored values are read when the config is first built.
        if (logClient != null && !Utils.isOversea()) {
            updateLogClient();
        }
    }

    static void setOverseaSlsInfo(String endPoint, String project, String logstore) {
        if (mOverseaEndpoint.equals(endPoint) && mOverseaProject.equals(project) && mOverseaLogstore.equals(logstore)) {
            return;
        }
        mOverseaEndpoint = endPoint;
        mOverseaProject = project;
        mOverseaLogstore = logstore;
        // Mirrors setSlsInfo for the oversea set, which is active only while Utils.isOversea is
        // true.
        if(logClient != null && Utils.isOversea()) {
            updateLogClient();
        }
    }

    static void setSlsCred(JSONObject cred) {
        // optString gives an empty string rather than null for a missing key, so the null check
        // below passes for any JSONObject; empty values are instead skipped by the Utils.isEmpty
        // checks in updateLogClient.
        String accessKeyId = cred.optString("AccessKeyId");
        String accessKeySecret = cred.optString("AccessKeySecret");
        String securityToken = cred.optString("SecurityToken");
        if (accessKeyId != null && accessKeySecret != null && securityToken != null) {
            d("logger-debug", "setSlsCred");
            mAccessKeyId = accessKeyId;
            mAccessKeySecret = accessKeySecret;
            mSecurityToken = securityToken;
            if (logClient != null && !Utils.isOversea()) {
                updateLogClient();
            }
        }
    }

    static void setOverseaCred(JSONObject cred) {
        String accessKeyId = cred.optString("AccessKeyId");
        String accessKeySecret = cred.optString("AccessKeySecret");
        String securityToken = cred.optString("SecurityToken");
        if (accessKeyId != null && accessKeySecret != null && securityToken != null) {
            d("logger-debug", "setOverseaCred");
            mOverseaAccessKeyId = accessKeyId;
            mOverseaAccessKeySecret = accessKeySecret;
            mOverseaSecurityToken = securityToken;
            if (logClient != null && Utils.isOversea()) {
                updateLogClient();
            }
        }
    }

    static void initSlsConfig(Context context) {
        // Picks the active region's endpoint, project and logstore.
        String endpoint = (Utils.isOversea() ? mOverseaEndpoint : mEndpoint);
        String project = (Utils.isOversea() ? mOverseaProject : mProject);
        String logstore = (Utils.isOversea() ? mOverseaLogstore : mLogstore);

        try {
            // If the config cannot be created, logConfig keeps its previous value and no client is
            // built.
            logConfig = new LogProducerConfig(context);
        } catch (LogProducerException e) {
            e.printStackTrace();
            return;
        }

        logConfig.setEndpoint(endpoint);
        logConfig.setProject(project);
        logConfig.setLogstore(logstore);
        logConfig.setTopic("ipa-business");
        logConfig.addTag("ipa", "Android");
        // Packet limits work out to 1,048,576 bytes, 1024 logs and a 3000 ms timeout, with a
        // buffer limit of 64 * 1024 * 1024 = 67,108,864 bytes and one send thread.
        logConfig.setPacketLogBytes(1024 * 1024);
        logConfig.setPacketLogCount(1024);
        logConfig.setPacketTimeout(3000);
        logConfig.setMaxBufferLimit(64 * 1024 * 1024);
        logConfig.setSendThreadCount(1);
        // Persistence is on, with the file in the app's private files directory: up to 10 files of
        // 1,048,576 bytes and 1024 * 64 = 65,536 logs.
        logConfig.setPersistent(1);
        logConfig.setPersistentFilePath(context.getFilesDir() + "/.ipa_log.dat");
        logConfig.setPersistentForceFlush(0);
        logConfig.setPersistentMaxFileCount(10);
        logConfig.setPersistentMaxFileSize(1024 * 1024);
        logConfig.setPersistentMaxLogCount(1024 * 64);
        // Builds the first client from this config.
        updateLogClient();
    }

    /**
     * With no config yet, initSlsConfig builds one and creates a client itself. This call then
     * continues and creates another client from the same config. Region and credentials are
     * re-read on every call, and the client that a new one replaces is destroyed.
     */
    public static void updateLogClient() {
        if (logConfig == null) {
            initSlsConfig(Utils.getApplication().getApplicationContext());
        }
        // The region is checked again on each call, so after Utils.isOversea changes, calling this
        // method moves uploads to the other set's endpoint, project and logstore.
        logConfig.setEndpoint(Utils.isOversea() ? mOverseaEndpoint : mEndpoint);
        logConfig.setProject(Utils.isOversea() ? mOverseaProject : mProject);
        logConfig.setLogstore(Utils.isOversea() ? mOverseaLogstore : mLogstore);
        if(Utils.isOversea()) {
            // Credentials are applied only when all three values of the active set are non-empty;
            // otherwise the config keeps whatever token it held before.
            if (!Utils.isEmpty(mOverseaAccessKeyId) && !Utils.isEmpty(mOverseaAccessKeySecret) && !Utils.isEmpty(mOverseaSecurityToken)) {
                logConfig.resetSecurityToken(mOverseaAccessKeyId, mOverseaAccessKeySecret, mOverseaSecurityToken);
                d("logger-debug", "set oversea ak sk token ");
            }
        } else {
            if (!Utils.isEmpty(mAccessKeyId) && !Utils.isEmpty(mAccessKeySecret) && !Utils.isEmpty(mSecurityToken)) {
                logConfig.resetSecurityToken(mAccessKeyId, mAccessKeySecret, mSecurityToken);
                d("logger-debug", "set ak sk token ");
            }
        }
        try {
            // The new client is built before the previous one is destroyed, so logClient is never
            // left null; if construction throws, logClient still holds the previous client.
            LogProducerClient previous = logClient;
            logClient = new LogProducerClient(logConfig);
            if (previous != null) {
                previous.destroyLogProducer();
            }
            d("logger-debug", "new logClient");
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    public static void report(Object option, String message) {
        if (message == null) {
            return;
        }

        String reportType = null;

        // Only a JSONObject option can set reportType; any other option object is still handed to
        // the logger unchanged.
        if (option != null && option instanceof JSONObject) {
            reportType = ((JSONObject) option).optString("reportType");
        }
        // A missing key yields an empty string, which becomes default.
        if (reportType == null || reportType.equalsIgnoreCase("")) {
            reportType = "default";
        }

        // default goes to the registered logger only, all goes to the logger and then on to
        // upload, and any other value skips the logger; with no logger registered, default falls
        // through to upload too. For example, option {"reportType":"ALL"} matches all
        // case-insensitively, calls mLogger.report, then uploads if enabled.
        if (reportType.equalsIgnoreCase("default") || reportType.equalsIgnoreCase("all")) {
            if (mLogger != null) {
                mLogger.report(option, message);
                if (reportType.equalsIgnoreCase("default")) {
                    return;
                }
            }
        }

        // Uploads happen only while Utils.isExNetInfoEnable returns true; this check comes after
        // the logger branch, so the logger still receives default and all reports.
        if (!Utils.isExNetInfoEnable()) {
            return;
        }

        // If the client still cannot be created, the report is dropped.
        if (logClient == null) {
            initSlsConfig(Utils.getApplication().getApplicationContext());
            if (logClient == null) {
                return;
            }
        }

        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        // Each report becomes one log with the message stored under the network_diagnosis key.
        log.putContent("network_diagnosis", message);
        logClient.addLog(log, 1);
    }

    static native void setCred(Object cred);

    /**
     * Domestic defaults, used until setSlsInfo replaces them; the credentials start as null and
     * updateLogClient skips them until setSlsCred fills them.
     */
    static String mEndpoint = "https://cn-hangzhou.log.aliyuncs.com";
    static String mProject = "ipa-business";
    static String mLogstore = "ipa-business-raw";
    static String mAccessKeyId;
    static String mAccessKeySecret;
    static String mSecurityToken;

    /**
     * Oversea defaults, replaced by setOverseaSlsInfo and setOverseaCred in the same way.
     */
    static String mOverseaEndpoint = "https://ap-southeast-1.log.aliyuncs.com";
    static String mOverseaProject = "ipa-business-sg";
    static String mOverseaLogstore = "ipa-business-raw";
    static String mOverseaAccessKeyId;
    static String mOverseaAccessKeySecret;
    static String mOverseaSecurityToken;

    /**
     * Shared by all methods: logClient is replaced whole by updateLogClient, while logConfig is
     * created once and then changed in place.
     */
    static LogProducerClient logClient;
    static LogProducerConfig logConfig;

    private static Logger mLogger;
}
