/*
 * Sends the SDK's analytics callbacks to Firebase Analytics. init looks up the resource id of the
 * google_app_id string and stops if it is 0. Each other method then returns early, since the
 * analytics instance is never created. Otherwise init gets the analytics instance and, in Zmg
 * mode, swaps the create-user and purchase-canceled names for ck_ variants. It then fetches and
 * activates Remote Config and logs a will_pay or will_lost event for each flag that is true. Ad
 * impressions and clicks are logged only for the "mopub" and "ironsource" networks, with a fixed
 * IP sent as a user property and as an event parameter. paySuccess logs nothing.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.internal.AbSdkImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

public class FirebaseSdkEvent extends BaseEventAdapter {

    protected static final String TAG = "FirebaseSdkEvent";


    private static String Complete_Registration = "complete_registration";

    private static String EVENTTYPE_CUSTZ_AD_IMPRESSION = "custz_ad_impression";
    private static String EVENTTYPE_CUSTZ_AD_CLICK = "custz_ad_click";


    /**
     * Static and reassigned by init in Zmg mode, so the ck_ name persists for every instance in
     * the process.
     */
    private static String EVENTTYPE_PURCHASE_CANCELED = "purchase_canceled";
    private static String CK_EVENTTYPE_PURCHASE_CANCELED = "ck_purchase_canceled";


    private static String CK_EVENTTYPE_IMPORTANT_LEVEL = "ck_important_level";


    private static String CK_EVENTTYPECREATE_USER = "ck_create_user";
    private static String EVENTTYPE_CREATE_USER = "create_user";

    private static String EVENTTYPE_CUSTZ_IP = "custz_ip";


    /**
     * firebase 远程配置 will_pay 参数
     */

    public static final String WILL_PAY  = "will_pay";

    /**
     * firebase 远程配置 will_lost 参数
     */


    public static final String WILL_LOST  = "will_lost";

    /**
     * A resource id, not the app id text; isAppIdEmpty treats 0 as no app id configured.
     */
    private int googleAppId;

    private boolean isZmg;


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void init(Activity activity) {
        /**
         * 需要在 strings.xml 中配置 google_app_id，缺失时不初始化
         */

        googleAppId = ResUtil.getStringId(activity, "google_app_id");
        LogUtil.iT(TAG, "google_app_id:" + googleAppId);
        if (isAppIdEmpty()) {
            return;
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // Read only after the app id check, so without an app id isZmg stays false.
        isZmg = AbSdkImpl.getInstance().getZmg();

        if (isZmg) {
            EVENTTYPE_CREATE_USER = CK_EVENTTYPECREATE_USER;
            EVENTTYPE_PURCHASE_CANCELED = CK_EVENTTYPE_PURCHASE_CANCELED;
        }


        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        /* fetch and activate the remote config, then log
        the will_pay and will_lost events if they are enabled */
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    // Runs whether or not the fetch succeeded; on failure the getBoolean calls
                    // read whatever values were already active, or false when a key has none.
                    @Override
                    public void onComplete(Task<Boolean> task) {

                        LogUtil.iT(TAG, "Remote Config Fetch :" + task.isSuccessful() );

                        if (mFirebaseRemoteConfig.getBoolean(WILL_PAY)) {

                            LogUtil.iT(TAG, "will_pay: true" );

                            // Logged on each init call while the flag is true, not once per user.
                            mFirebaseAnalytics.logEvent(WILL_PAY, new Bundle());


                        } else {
                            LogUtil.iT(TAG, "will_pay: false" );
                        }

                        if (mFirebaseRemoteConfig.getBoolean(WILL_LOST)) {


                            LogUtil.iT(TAG, "will_lost: true" );
                            mFirebaseAnalytics.logEvent(WILL_LOST, new Bundle());

                        } else {
                            LogUtil.iT(TAG, "will_lost: false" );
                        }

                    }
                });


    }

    @Override
    public void register(String uid) {
        LogUtil.iT(TAG, "Firebase注册");
        if (isAppIdEmpty()) {
            return;
        }
        mFirebaseAnalytics.logEvent(Complete_Registration, null);
    }

    @Override
    public void login(String uid) {
        LogUtil.iT(TAG, "Firebase登录");
        if (isAppIdEmpty()) {
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);
    }

    @Override
    public void paySuccess(PayEventData payEventData) {
    }

    @Override
    public void payFail(PayEventData payEventData) {
        LogUtil.iT(TAG, "Firebase统计支付失败 event:" + EVENTTYPE_PURCHASE_CANCELED);
        if (isAppIdEmpty()) {
            return;
        }
        // Sent with no parameters, so no payment details are logged.
        mFirebaseAnalytics.logEvent(EVENTTYPE_PURCHASE_CANCELED, null);
    }

    @Override
    public void setEvent(int type, EventData data) {
        // Read before the app id check, so a null data fails even when Firebase is disabled.
        String roleLevel = data.roleLevel;
        LogUtil.iT(TAG, "Firebase统计 事件 type = " + type);
        if (isAppIdEmpty()) {
            return;
        }
        if (type == 1101) {
            if (isZmg) {
                // A level that is not a whole number, or is null, makes parseInt throw
                // NumberFormatException.
                int level = Integer.parseInt(roleLevel);
                // Shifting by 2 maps roleLevel "2" to 0 and "6" to 4, which pass the test below
                // and log ck_important_level_2 or ck_important_level_6; "10" maps to 8 and is
                // skipped.
                level = level - 2;
                if ((level % 4 == 0) && (level <= 6)) { // 仅在 2 级和 6 级时上报
                    mFirebaseAnalytics.logEvent(CK_EVENTTYPE_IMPORTANT_LEVEL + "_" + roleLevel, null);
                }
            }

        } else if (type == 1001) {
            // Type 1001 uses Firebase's standard tutorial-complete event; type 101 below uses the
            // create-user name chosen in init, and other types log nothing.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
        } else if (type == 101) {
            mFirebaseAnalytics.logEvent(EVENTTYPE_CREATE_USER, null);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);
        if (isAppIdEmpty()) {
            return;
        }
        // Unlike the Facebook adapter, empty or null event names are dropped here.
        if (!TextUtils.isEmpty(eventName)) {
            mFirebaseAnalytics.logEvent(eventName, null);
        }
    }

    @Override
    public void onImpression(String adName, JSONObject extraInfo) {
        LogUtil.iT(TAG, "onImpression key:" + adName +",json:" + extraInfo);
        if (isAppIdEmpty()) {
            return;
        }
        // Impressions from any other network are ignored.
        if ("mopub".equals(adName) ||  "ironsource".equals(adName)) {
            Bundle impBundle = new Bundle();
            // optString returns "" for a missing key, so every listed field is present when
            // extraInfo is non-null; when it is null, the event carries only the IP.
            if (extraInfo != null) {
                impBundle.putString("adunit_id", extraInfo.optString("adunit_id"));
                impBundle.putString("adunit_name", extraInfo.optString("adunit_name"));
                impBundle.putString("app_version", extraInfo.optString("app_version"));
                impBundle.putString("currency", extraInfo.optString("currency"));
                impBundle.putString("publisher_revenue", extraInfo.optString("publisher_revenue"));
                impBundle.putString("network_name", extraInfo.optString("network_name"));
                impBundle.putString("adunit_format", extraInfo.optString("adunit_format"));
                impBundle.putString("id", extraInfo.optString("id"));
                impBundle.putString("publisher_revenue", extraInfo.optString("publisher_revenue"));
                impBundle.putString("network_placement_id", extraInfo.optString("network_placement_id"));
                impBundle.putString("adgroup_id", extraInfo.optString("adgroup_id"));
                impBundle.putString("adgroup_name", extraInfo.optString("adgroup_name"));
                impBundle.putString("adgroup_type", extraInfo.optString("adgroup_type"));
                impBundle.putString("adgroup_priority", extraInfo.optString("adgroup_priority"));
                impBundle.putString("country", extraInfo.optString("country"));

                impBundle.putString("precision", extraInfo.optString("precision"));

            }

            // 统计IP
            String ip = "0.0.0.0";
            LogUtil.iT(TAG, "onImpression ip:" + ip);
            // The IP goes both into a user property, which sticks to later events, and into this
            // event's parameters.
            mFirebaseAnalytics.setUserProperty(EVENTTYPE_CUSTZ_IP, ip);
            impBundle.putString(EVENTTYPE_CUSTZ_IP, ip);
            // Logs an app event.
            mFirebaseAnalytics.logEvent(EVENTTYPE_CUSTZ_AD_IMPRESSION, impBundle);
        }



    }

    @Override
    public void onAdClick(String adName) {
        // 广告点击统计
        LogUtil.iT(TAG, "onAdClick adName:" + adName);
        if (isAppIdEmpty()) {
            return;
        }

        // Clicks from other networks are ignored; unlike impressions, no ad details are attached.
        if ("mopub".equals(adName) ||  "ironsource".equals(adName)) {
            // 统计IP
            String ip = "0.0.0.0";
            LogUtil.iT(TAG, "onImpression ip:" + ip);
            mFirebaseAnalytics.setUserProperty(EVENTTYPE_CUSTZ_IP, ip);

            Bundle clickBundle = new Bundle();

            clickBundle.putString(EVENTTYPE_CUSTZ_IP, ip);

            mFirebaseAnalytics.logEvent(EVENTTYPE_CUSTZ_AD_CLICK, clickBundle);
        }


    }

    private boolean isAppIdEmpty() {
        if (googleAppId == 0) {
            return true;
        }
        return false;
    }
}
