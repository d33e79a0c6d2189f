/*
 * Builds server endpoint URLs from the SDK config values OL_HOST and Event_URL, with fixed paths
 * under /sdk/app, /sdk/user and /sdk/business. The constants are computed once, when the class is
 * first used, so BaseLibManager's SDK config must be loaded before any member here is touched.
 */
package com.aq.sdk.base.utils;

import com.aq.sdk.base.BaseLibManager;

/**
 * 请求地址配置
 */
public class CnUrl {
    public static final String URL_HOST = BaseLibManager.getInstance().getSdkConfig().getString("OL_HOST");

    public static String URL_CRASH_UPLOAD = getEventUrl() + "/api/log/reportError";
    public static String URL_EVENT_UPLOAD = getEventUrl() + "/api/log/reportEvent";


    /**
     * Static fields initialize in textual order, so URL_HOST is ready here; with a host H,
     * URL_INIT becomes H/sdk/app/initSdk. These fields aren't final, but changing one later does
     * not rebuild those derived from it.
     */
    public static String SDK_PATH = URL_HOST + "/sdk";
    public static String APP_PATH = SDK_PATH + "/app";
    public static String USER_PATH = SDK_PATH + "/user";
    public static String BUSINESS_PATH = SDK_PATH + "/business";


    /**
     * app 初始化
     */
    public static String URL_INIT = APP_PATH + "/initSdk";

    public static String URL_GET_FORUM = APP_PATH + "/getPosterJumpUrl";

    public static String URL_CHANNEL_UPDATE = APP_PATH + "/gameUpdate";

    /**
     * 年龄确认
     */
    public static String URL_AGE_CONFIRM = USER_PATH + "/confirmBirthDate";

    /**
     * App 登录
     */
    public static String URL_USER_VERIFY = USER_PATH + "/login";

    public static String URL_UPDATE_ORDER = BUSINESS_PATH + "/updateOrderInfo";
    private static String URL_GENERATE_ORDER = BUSINESS_PATH + "/generateOrder";
    /**
     * 获取渠道中的支付方式
     */
    public static String URL_PAY_WAY = BUSINESS_PATH + "/getBusinessWay";
    public static String URL_QUERY_ORDER = BUSINESS_PATH + "/queryOrderById";


    /**
     * 获取活动内容
     */
    public static String URL_GET_ACTIVITY = SDK_PATH + "/activity/one";


    public static String URL_PRODUCT_LIST = BUSINESS_PATH + "/productList";

    /**
     * Reads the config on every call, while the two event constants above captured its value once
     * at class load.
     */
    public static String getEventUrl() {
        return BaseLibManager.getInstance().getSdkConfig().getString("Event_URL");
    }

    /**
     * Appends the id as a raw path segment, e.g. appId "42" gives
     * .../sdk/business/generateOrder/42; the same pattern holds for the other builders below.
     */
    public static String getChannelOrderUrl(String appId) {
        return URL_GENERATE_ORDER + "/" + appId;
    }

    public static String getUpdateOrderUrl(String orderId) {
        return URL_UPDATE_ORDER + "/" + orderId;
    }


    public static String getChannelUserVerifyUrl(String appId) {
        return URL_USER_VERIFY + "/" + appId;
    }


    public static String getChannelUpdateUrl(String appId) {
        return URL_CHANNEL_UPDATE + "/" + appId;
    }
}
