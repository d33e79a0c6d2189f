/*
 * Sends the SDK's analytics callbacks to the Facebook app events logger. init reads the Facebook
 * app id from the SDK config. It initializes the Facebook SDK only if that is not already done,
 * creates the logger and logs an install event. It then fetches deferred app link data, whose last
 * path segment goes to AppUser. Each other method returns early while the app id is empty, and
 * uses the logger that init creates only after the id check passes, so init must run first. The
 * Zmg flag swaps some event names for ck_ variants and changes which events are logged.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.plug.AppUser;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import java.math.BigDecimal;
import java.util.Currency;

public class FbSdkEvent extends BaseEventAdapter {
    private static final String TAG = "FbSdkEvent";


    private final String CK_EVENTTYPE_CK_INSTALL = "ck_install";
    private static final String EVENTTYPE_LOGIN = "Login";
    private static final String CK_EVENTTYPE_CREATE_USER = "ck_create_user";


    /**
     * Static and reassigned by init in Zmg mode, so the ck_ name stays in effect for every
     * instance for the rest of the process.
     */
    private static String EVENTTYPE_INSTALL = "Install";
    private static String EVENTTYPE_CREATE_USER = "create_user";

    /**
     * Static and set only by init; while it is empty, isAppIdEmpty makes every logging method
     * return early.
     */
    private static String fackBooKAppId = "";
    /**
     * Null until init passes the app id check.
     */
    AppEventsLogger logger;

    private boolean isZmg;


    @Override
    public void init(Activity activity) {
        // Read first because it decides the install and create-user names logged below, and later
        // whether login is logged.
        isZmg = AbSdkImpl.getInstance().getZmg();
        if (isZmg) {
            EVENTTYPE_INSTALL = CK_EVENTTYPE_CK_INSTALL;
            EVENTTYPE_CREATE_USER = CK_EVENTTYPE_CREATE_USER;
        }

        fackBooKAppId = BaseLibManager.getInstance().getSdkConfig().getString("FackBooKAappId");

        LogUtil.iT(TAG, "FB初始化 fackBooKAppId :" + fackBooKAppId);
        LogUtil.iT(TAG, "isInitialized:" + FacebookSdk.isInitialized());

        if (isAppIdEmpty()) {
            return;
        }

        // When the SDK is already initialized, the existing SDK setup is kept and this app id is
        // not applied.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(fackBooKAppId);
            FacebookSdk.sdkInitialize(activity.getApplication());
            AppEventsLogger.activateApp(activity.getApplication());
        }
        logger = AppEventsLogger.newLogger(activity);
        // Logged on every init call, not once per install.
        logger.logEvent(EVENTTYPE_INSTALL);

        // The completion handler runs asynchronously, after init has returned.
        AppLinkData.fetchDeferredAppLinkData(activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                        if (appLinkData == null)
                            return;
                        //Process App Link data
                        Uri targetUri = appLinkData.getTargetUri();

                        if (targetUri == null)
                            return;

                        LogUtil.iT(TAG, "onDeferredAppLinkDataFetched:targetUri-- " + targetUri);
                        String lastPathSegment = targetUri.getLastPathSegment();
                        LogUtil.iT(TAG, "onDeferredAppLinkDataFetched:lastPathSegment-- " + lastPathSegment);
                        AppUser.getInstance().onInitIntent(lastPathSegment);

                    }
                }
        );
    }

    @Override
    public void register(String uid) {
        LogUtil.iT(TAG, "FB注册");
        if (isAppIdEmpty()) {
            return;
        }
        logger.logEvent("fb_mobile_complete_registration");
    }

    @Override
    public void login(String uid) {
        LogUtil.iT(TAG, "FB登录");
        if (isAppIdEmpty()) {
            return;
        }
        // In Zmg mode login is not logged at all.
        if (!isZmg) {
            logger.logEvent(EVENTTYPE_LOGIN);
        }
    }

    @Override
    public void paySuccess(PayEventData payEventData) {
        LogUtil.iT(TAG, "FB统计支付成功");

        // price is in hundredths of the currency unit, so a price of 599 gives 5.99.
        float currencyAmount = (float) (payEventData.price * 0.01);

        String currency;
        // An empty or null currency defaults to "CNY".
        if (TextUtils.isEmpty(payEventData.currency)) {
            currency = "CNY";
        } else {
            currency = payEventData.currency;
        }

        LogUtil.iT(TAG, "currencyAmount" + currencyAmount + "; currency:" + currency);
        if (isAppIdEmpty()) {
            return;
        }
        // A currency that is not a valid ISO 4217 code makes Currency.getInstance throw
        // IllegalArgumentException.
        logger.logPurchase(BigDecimal.valueOf(currencyAmount), Currency.getInstance(currency));

    }

    @Override
    public void setEvent(int type, EventData data) {
        if (isAppIdEmpty()) {
            return;
        }
        String level = data.roleLevel;
        LogUtil.iT(TAG, "FB统计进入事件统计 type=" + type);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, String.valueOf(type));
        // Type 1101 logs only in Zmg mode and only at levels "5" and "10", as
        // fb_mobile_level_achieved_5 or _10 with a fb_level parameter; other levels log nothing.
        if (type == 1101) {
            if (isZmg) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_level", level);
                LogUtil.iT(TAG, "FB统计进入事件统计 type=" + type + ",roleLevel:" + level);
                if ("5".equals(level)) {
                    logger.logEvent("fb_mobile_level_achieved_" + level, bundle);
                } else if ("10".equals(level)) {
                    logger.logEvent("fb_mobile_level_achieved_" + level, bundle);
                }
            }

        } else if (type == 1001) {
            // Type 1001 logs a fixed tutorial-completion event with success 1 and content id "1".
            Bundle bundle = new Bundle();
            bundle.putInt("fb_success", 1);
            bundle.putString("fb_content_id", "1");
            logger.logEvent(
                    "fb_mobile_tutorial_completion",
                    bundle
            );

        } else if (type == 101) {
            // Only type 101 uses the level and type parameters built above; unknown types log
            // nothing.
            logger.logEvent(EVENTTYPE_CREATE_USER, parameters);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);
        if (isAppIdEmpty()) {
            return;
        }
        logger.logEvent(eventName);
    }

    /**
     * True for both null and empty ids.
     */
    private boolean isAppIdEmpty() {
        if (TextUtils.isEmpty(fackBooKAppId)) {
            return true;
        }
        return false;
    }
}
