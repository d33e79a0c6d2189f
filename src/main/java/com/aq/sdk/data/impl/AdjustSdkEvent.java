/*
 * Sends account, payment, custom and role events to Adjust. onApplicationCreate reads
 * AdjustAppToken into the static adjustAppToken, starts the Adjust SDK and forwards activity
 * resume and pause to it. init then loads the per-event Adjust tokens from
 * adjust_event.properties. The tracking methods check that static token through appIdEmpty, so
 * onApplicationCreate has to run first; otherwise init returns early and the event token fields
 * stay empty. Each event carries a device uuid and, when known, user, server and role ids as
 * partner parameters.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.AppUser;

import org.json.JSONObject;

public class AdjustSdkEvent extends BaseEventAdapter {
    private static final String TAG = AdjustSdkEvent.class.getSimpleName();
    private static final String KEY_MOPUB = "mopub";
    /**
     * Static, so every instance shares it; it is written only in onApplicationCreate and read by
     * appIdEmpty.
     */
    public static String adjustAppToken;
    private Activity context;
    private SdkConfig sdkParams;
    /**
     * These are keys looked up in adjust_event.properties; the values found there are the Adjust
     * event tokens kept in the fields below.
     */
    private final String UNIQUE_COMPLETED_REGISTRATION = "Unique_Completed_registration";
    private final String UNIQUE_CREATE_USER = "Unique_Create_User";
    private final String UNIQUE_LOGIN_IN = "Unique_Login_in";
    private final String UNIQUE_TUTORIAL_COMPLETED = "Unique_Tutorial_Completed";
    private final String UNIQUE_PURCHASED = "Unique_purchased";
    private final String TIMES_PURCHASE = "Times_Purchase";

    private final String UNIQUE_PURCHASE_CANCELED = "Unique_Purchase_Canceled";

    private static final String ADJUST_EVENT_PROPERTIES = "adjust_event.properties";
    /**
     * These start as empty strings, so if init returns early, each tracking method's isEmpty check
     * skips sending.
     */
    private String uniqueCompletedRegistration = "";
    private String uniqueCreateUser = "";
    private String uniqueLoginIn = "";
    private String uniqueTutorialCompleted = "";
    private String uniquePurchased = "";
    private String timesPurchase = "";
    private String uniquePurchaseCanceled = "";

    @Override
    public void init(Activity activity) {
        this.context = activity;
        LogUtil.iT(TAG, "init");
        // Without the token, sdkParams stays null. setEvent(String) reaches sdkParams only after
        // the same token check, so it never reads it while null.
        if (appIdEmpty()) return;
        sdkParams = PluginFactory.getInstance().getSdkConfig(context, ADJUST_EVENT_PROPERTIES);
        uniqueCompletedRegistration = sdkParams.getString(UNIQUE_COMPLETED_REGISTRATION);
        uniqueCreateUser = sdkParams.getString(UNIQUE_CREATE_USER);
        uniqueLoginIn = sdkParams.getString(UNIQUE_LOGIN_IN);
        uniqueTutorialCompleted = sdkParams.getString(UNIQUE_TUTORIAL_COMPLETED);
        uniquePurchased = sdkParams.getString(UNIQUE_PURCHASED);
        timesPurchase = sdkParams.getString(TIMES_PURCHASE);
        uniquePurchaseCanceled = sdkParams.getString(UNIQUE_PURCHASE_CANCELED);
    }

    @Override
    public void login(String openId) {
        LogUtil.iT(TAG, "Adjust登录 Unique_Login_in " + uniqueLoginIn);
        if (appIdEmpty()) return;
        // Skipped when the properties file gives no token for this key.
        if (!TextUtils.isEmpty(uniqueLoginIn)) {
            Adjust.trackEvent(getAccountEvent(uniqueLoginIn, openId));
        }
    }

    @Override
    public void register(String openId) {
        LogUtil.iT(TAG, "Adjust注册 Unique_Completed_registration " + uniqueCompletedRegistration);
        if (appIdEmpty()) return;
        if (!TextUtils.isEmpty(uniqueCompletedRegistration)) {
            Adjust.trackEvent(getAccountEvent(uniqueCompletedRegistration, openId));
        }
    }

    @Override
    public void paySuccess(PayEventData data) {
        // Falls back to CNY when the payment has no currency. Unlike payFail, this method reads
        // data without a null check, so callers must pass a non-null PayEventData.
        String revenueCurrency = "CNY";
        if (!TextUtils.isEmpty(data.currency)) {
            revenueCurrency = data.currency;
        }
        LogUtil.iT(TAG, "currency：" + revenueCurrency + "; Unique_purchased:" + uniquePurchased + "; Times_Purchase:" + timesPurchase);
        if (appIdEmpty()) return;
        // A null orderId is replaced by a fixed placeholder, so both events still carry an order
        // id.
        String orderId = (data.orderId != null ? data.orderId : "emptyOrderId");
        LogUtil.iT(TAG, "orderId:" + orderId);
        // Up to two separate events are sent. The unique-purchase token gets an event without
        // revenue, and the per-purchase token gets one with revenue and order id. Each is sent
        // only if its token is configured.
        if (!TextUtils.isEmpty(uniquePurchased)) {
            AdjustEvent adjustEvent1 = new AdjustEvent(uniquePurchased);
            adjustEvent1.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
            UserRoleInfo extraData = AppUser.getInstance().getExtraData();
            if (extraData != null) {
                adjustEvent1.addPartnerParameter("serverId", String.valueOf(extraData.getServerId()));
                adjustEvent1.addPartnerParameter("roleId", extraData.getRoleId());
            }
            adjustEvent1.addPartnerParameter("userId", data.userId);
            adjustEvent1.addPartnerParameter("sdkOrderId", orderId);
            adjustEvent1.addCallbackParameter("userId", data.userId);
            adjustEvent1.addCallbackParameter("deviceId", SpUtil.getAdId(context));
            Adjust.trackEvent(adjustEvent1);
        }
        if (!TextUtils.isEmpty(timesPurchase)) {
            AdjustEvent adjustEvent2 = new AdjustEvent(timesPurchase);
            // Revenue is price times 0.01, so a price of 650 is reported as 6.5 in
            // revenueCurrency.
            adjustEvent2.setRevenue(data.price * 0.01, revenueCurrency);// (90.00, "USD")/(6.50, "CNY")/(100.96, "RUB")
            adjustEvent2.setOrderId(orderId);
            adjustEvent2.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
            UserRoleInfo extraData = AppUser.getInstance().getExtraData();
            if (extraData != null) {
                adjustEvent2.addPartnerParameter("serverId", String.valueOf(extraData.getServerId()));
                adjustEvent2.addPartnerParameter("roleId", extraData.getRoleId());
            }
            adjustEvent2.addPartnerParameter("userId", data.userId);
            adjustEvent2.addPartnerParameter("sdkOrderId", orderId);
            adjustEvent2.addCallbackParameter("userId", data.userId);
            adjustEvent2.addCallbackParameter("deviceId", SpUtil.getAdId(context));
            Adjust.trackEvent(adjustEvent2);
        }
    }


    @Override
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "AdjustSDK支付失败 Unique_Purchase_Canceled " + uniquePurchaseCanceled);
        if (appIdEmpty()) return;
        if (!TextUtils.isEmpty(uniquePurchaseCanceled)) {
            // data may be null here. In that case the order id falls back to the placeholder and
            // the userId and sdkOrderId parameters are left out, while uuid, role info and
            // deviceId are still sent.
            String orderId = (data != null && data.orderId != null ? data.orderId : "emptyOrderId");
            AdjustEvent adjustEvent = new AdjustEvent(uniquePurchaseCanceled);
            adjustEvent.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
            UserRoleInfo extraData = AppUser.getInstance().getExtraData();
            if (extraData != null) {
                adjustEvent.addPartnerParameter("serverId", String.valueOf(extraData.getServerId()));
                adjustEvent.addPartnerParameter("roleId", extraData.getRoleId());
            }
            if (data != null) {
                adjustEvent.addPartnerParameter("userId", data.userId);
                adjustEvent.addPartnerParameter("sdkOrderId", orderId);
                adjustEvent.addCallbackParameter("userId", data.userId);
            }
            adjustEvent.addCallbackParameter("deviceId", SpUtil.getAdId(context));
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "adjust 自定义事件，eventName = " + eventName);
        if (appIdEmpty()) return;
        if (!TextUtils.isEmpty(eventName)) {
            // The event name is used as a key into adjust_event.properties. Only names that map to
            // a non-empty token are sent; the others are logged and dropped.
            String token = sdkParams.getString(eventName);
            LogUtil.iT(TAG, "AdjustSDK setEvent token=" + token);
            if (!TextUtils.isEmpty(token)) {
                Adjust.trackEvent(getAdjustEvent(token));
            }
        }
    }

    @Override
    public void onImpression(String adPlatform, JSONObject impressionData) {
        LogUtil.iT(TAG, "onImpression key =" + adPlatform + ",json:" + impressionData);
        if (appIdEmpty()) return;
        // Only the mopub platform is reported, as an ad-revenue record that names the source;
        // impressionData is logged but not attached.
        if (KEY_MOPUB.equals(adPlatform)) {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("mopub");
            Adjust.trackAdRevenue(adRevenue);
        }
    }

    @Override
    public void setEvent(int eventType, EventData data) {
        // This method has no appIdEmpty check. Without a token, init leaves the role-event fields
        // empty, so nothing is sent. Type 1001 (tutorial completion) and type 101 (role creation)
        // are handled, as the log lines label them; other types are ignored.
        if (eventType == 1001) {
            LogUtil.iT(TAG, "AdjustSDK事件 过新手 Unique_Tutorial_Completed " + uniqueTutorialCompleted);
            if (!TextUtils.isEmpty(uniqueTutorialCompleted)) {
                Adjust.trackEvent(getRoleEvent(uniqueTutorialCompleted, data));
            }
        } else if (eventType == 101) {
            LogUtil.iT(TAG, "AdjustSDK事件 创建角色 Unique_Create_User " + uniqueCreateUser);
            if (!TextUtils.isEmpty(uniqueCreateUser)) {
                Adjust.trackEvent(getRoleEvent(uniqueCreateUser, data));
            }
        }
    }

    @Override
    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack) {
        this.application = application;
        LogUtil.iT(TAG, "onApplicationCreate");
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        /*初始化Adjust*/
        adjustAppToken = sdkConfig.getString("AdjustAppToken");
        if (appIdEmpty()) {
            LogUtil.iT(TAG, "AdjustAppToken is null" );
            return;
        }
        // change the environment
        String environment;
        // isTest equal to 1 selects the Adjust sandbox environment; any other value selects
        // production.
        int isTest = sdkConfig.isTest();
        if (isTest == 1) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        AdjustConfig config = new AdjustConfig(application, adjustAppToken, environment);
        // Verbose logging and background sending are set the same way in both environments.
        config.setLogLevel(LogLevel.VERBOSE);
        config.enableSendingInBackground();
        // Initialise the SDK
        Adjust.initSdk(config);
        // The callbacks registered here forward each activity resume and pause to Adjust for the
        // rest of the process.
        application.registerActivityLifecycleCallbacks(new AdjustSdkEvent.AdjustLifecycleCallbacks());

    }

    /**
     * Only resumed and paused do any work; the other callbacks exist to satisfy the interface and
     * are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            LogUtil.iT(TAG, "AdjustLifecycleCallbacks onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
            LogUtil.iT(TAG, "AdjustLifecycleCallbacks onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    }

    /**
     * Account events take userId from the openId argument, while getAdjustEvent and getRoleEvent
     * read it from AbSdkImpl.
     */
    private AdjustEvent getAccountEvent(String token, String openId) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
        if (!TextUtils.isEmpty(openId)) {
            adjustEvent.addPartnerParameter("userId", openId);
        }
        UserRoleInfo extraData = AppUser.getInstance().getExtraData();
        if (extraData != null) {
            adjustEvent.addPartnerParameter("serverId", String.valueOf(extraData.getServerId()));
            adjustEvent.addPartnerParameter("roleId", extraData.getRoleId());
        }
        return adjustEvent;
    }

    private AdjustEvent getAdjustEvent(String token) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
        String userId = AbSdkImpl.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            adjustEvent.addPartnerParameter("userId", userId);
        }
        UserRoleInfo extraData = AppUser.getInstance().getExtraData();
        if (extraData != null) {
            adjustEvent.addPartnerParameter("serverId", String.valueOf(extraData.getServerId()));
            adjustEvent.addPartnerParameter("roleId", extraData.getRoleId());
        }
        return adjustEvent;
    }

    /**
     * Server and role ids come from the EventData argument rather than from AppUser's stored role
     * info, and they are added without conversion or empty checks.
     */
    private AdjustEvent getRoleEvent(String token, EventData data) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.addPartnerParameter("uuid", DeviceUtil.getUUID(context));
        String userId = AbSdkImpl.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            adjustEvent.addPartnerParameter("userId", userId);
        }
        if (data != null) {
            adjustEvent.addPartnerParameter("serverId", data.serverId);
            adjustEvent.addPartnerParameter("roleId", data.roleId);
        }
        return adjustEvent;
    }


    /**
     * True when the static token is null or empty, since TextUtils.isEmpty treats both cases the
     * same.
     */
    private boolean appIdEmpty() {
        if (TextUtils.isEmpty(adjustAppToken)) {
            return true;
        }
        return false;
    }

}
