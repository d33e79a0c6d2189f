/*
 * Shared constants for payment type codes, request error codes, SDK protocol version keys, the
 * error page asset path and default placeholder values.
 */
package com.aq.sdk.base.constants;

public class CommonConstants {

    //mycard 支付方式
    public static final int PAYTYPE_MYCARD = 132;

    //HEADER PREFIX
    public static final String CODE_PREFIX = "YmFzZTY0X3ZhbHVlX3ByZWZpeA_";

    //HEADER 错误码
    public static final String CODE_REQUEST_ERROR_DECRYPT = "-10002";             //解密失败
    /**
     * Error codes are strings, so callers must compare them as text, for example "-10003", not as
     * numbers.
     */
    public static final String CODE_REQUEST_ERROR_PARSE = "-10003";               //数据解析失败

    //渠道支付方式
    public static final int PAYTYPE_CHANNEL=141;

    //100d
    public static final int PAYTYPE_100D=153;

    public static final int PAYTYPE_PAYER_MAX=218;

    public static final String APP_GAME_NAME="_AQApplication";

    /**
     * CODE_CHANNEL_CODE_EMPTY and CODE_AD_EMPTY share the value "-2", so a received code alone
     * cannot tell these two cases apart.
     */
    public static final String CODE_CHANNEL_CODE_EMPTY = "-2";       //渠道为空
    public static final String CODE_AD_EMPTY = "-2";                 //广告为空
    public static final String CODE_REQUEST_ERROR = "-1";            //请求出错错误
    //SDK主协议版本号
    public static String KEY_SDKVERSION_FRAMEWORK = "sdk_version_framework";
    //account域SDK协议版本
    public static String KEY_SDKVERSION_ACCOUNT = "sdk_version_account";
    //订单域SDK协议版本
    public static String KEY_SDKVERSION_PAY = "sdk_version_pay";
    //服务端sdkOrder
    public static String CODE_SDKORDER_SERVER = "codeOrderServer";
    // 错误页html
    public static String ERROR_HTML_FILE = "file:///android_asset/error_page.html";

    //获取手机唯一IMEI中默认值
    public static final String DEFAULT_IMEI = "unknown";

    /**
     * Same text as DEFAULT_IMEI, so a stored "unknown" does not show which default produced it.
     */
    public static final String DEFAULT_UNKNOWN = "unknown";
}
