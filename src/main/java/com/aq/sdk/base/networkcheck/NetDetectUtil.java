/*
 * Validates a network-detection configuration once and hands it to LqNetDetectManager. init copies
 * the credentials into an LqConfig, attaches the channel and two device identifiers as user info,
 * then registers the comma-separated hosts as the default ping targets. A static flag records that
 * init got past validation. updateUser and showCheckView check that flag and only log and return
 * until it is set, so init must run first; later init calls are ignored.
 */
package com.aq.sdk.base.networkcheck;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.init.model.NetDetectConfig;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.lq.LqNetDetectManager;
import com.lq.model.LqConfig;
import com.lq.model.LqPingConfig;
import com.lq.model.LqUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class NetDetectUtil {

    private static final String TAG = "NetDetectUtil";

    /**
     * Shared by all three public methods; it is set once by init and never reset.
     */
    private static boolean init;

    public static void init(final Activity activity, final NetDetectConfig config, final String channel) {
        //配置参数为空，或不正确
        if (!detectConfigCorrect(config)) {
            return;
        }
        //防止重复调用
        if (init) {
            return;
        }
        init = true;
        LqConfig lqConfig = new LqConfig();
        lqConfig.secretKey = config.secretKey;
        lqConfig.endpoint = config.endpoint;
        lqConfig.project = config.project;
        lqConfig.accessKeyId = config.accessKeyId;
        lqConfig.accessKeySecret = config.accessKeySecret;

        LqUserInfo userInfo = new LqUserInfo();
        // The two identifiers travel as extra user info keyed "idfa" and "androidId"; the first
        // holds the advertising ID.
        HashMap dict = new HashMap(4);
        dict.put("idfa", DeviceInfoUtil.getAdId(activity));
        dict.put("androidId", DeviceInfoUtil.getAndroidId(activity));
        userInfo.channel = channel;
        userInfo.extraDict = dict;

        LqNetDetectManager.getInstance().initConfig(activity, lqConfig, userInfo);

        // Hosts are split on commas without trimming, so "a.com, b.com" gives "a.com" and "
        // b.com".
        String[] hostArray = config.hosts.split(",");
        ArrayList<String> domains = new ArrayList<>();
        for (String host : hostArray) {
            domains.add(host);
        }
        LqPingConfig pingConfig = new LqPingConfig();
        pingConfig.domains = domains;
        LqNetDetectManager.getInstance().initDefaultPingConfig(pingConfig);
    }

    public static void updateUser(String userId) {
        if (!init) {
            LogUtil.iT(TAG, "updateUser 网络探测未初始化");
            return;
        }
        // A fresh LqUserInfo carries only userId; the channel and device fields set in init are
        // not filled here.
        LqUserInfo userInfo = new LqUserInfo();

        userInfo.userId = userId;
        LqNetDetectManager.getInstance().updateUser(userInfo);
    }

    public static void showCheckView(final Activity activity) {
        if (!init) {
            LogUtil.iT(TAG, "showCheckView 网络探测未初始化");
            return;
        }
        LqNetDetectManager.getInstance().showCheckView(activity);
    }

    /**
     * Returns false, logging which field failed, on a null config or on any empty hosts, endpoint,
     * secretKey, accessKeyId or accessKeySecret; the project field is not checked.
     */
    private static boolean detectConfigCorrect(NetDetectConfig config){
        if (null == config) {
            LogUtil.iT(TAG, "网络探测 detectConfig 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.hosts)) {
            LogUtil.iT(TAG, "网络探测 hosts 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.endpoint)) {
            LogUtil.iT(TAG, "网络探测 endpoint 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.secretKey)) {
            LogUtil.iT(TAG, "网络探测 secretKey 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.accessKeyId)) {
            LogUtil.iT(TAG, "网络探测 accessKeyId 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.accessKeySecret)) {
            LogUtil.iT(TAG, "网络探测 accessKeySecret 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(config.hosts)) {
            LogUtil.iT(TAG, "网络探测 hosts 配置为空");
            return false;
        }
        return true;
    }
}
