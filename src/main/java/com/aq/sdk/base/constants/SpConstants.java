/*
 * Key names and the file name used with SharedPreferences. Each string is the key a value is
 * stored under, so renaming a value orphans whatever was already saved under the old key.
 */
package com.aq.sdk.base.constants;

/*
 * SharedPreferences参数定义
 */
public class SpConstants {

    /**
     * Name of the preferences file that these keys are meant to be read from and written to.
     */
    public static final String PREFERENCES_NAME = "default_sharedpreferences";
    public static final String EMPTY = "";
    //是否是首次申请读取手机状态权限
    public static String FirstRequestReadPhoneStateKey = "isFirstRequestReadPhoneState";
    //登录类型key
    public static final String LOGIN_TYPE_KEY = "login_type_key";
    /**
     * LOGIN_INFO and LAST_LOGIN_INFO are distinct keys, so the current and the previous login
     * record are stored separately.
     */
    public static final String LOGIN_INFO = "loginInfo";
    public static final String LAST_LOGIN_INFO = "lastLoginInfo";

    /**
     * Keys for the stored initialization data, advertising configuration and user agreement data.
     */
    public static final String KEY_INIT_DATA = "initData";
    public static final String KEY_AD_CONFIG = "adConfig";
    public static final String KEY_USER_AGREEMENT = "userAgreementData";

    /**
     * IMEI has its own key, separate from the AID and OAID keys below.
     */
    public static final String KEY_IMEI = "key_imei";

    //事件间隔时间
    public static final String EVENT_INTERVAL="event_interval";
    /**
     * Preference keys are case-sensitive, so the lowercase "uuid" here and the uppercase values
     * such as "USER_ID" below never collide, even where constant names look alike.
     */
    public static final String UUID ="uuid";
    //用户user_id
    public static final String USER_ID="USER_ID";
    //用户user_id_to_account
    public static final String USER_ID_TO_ACCOUNT="USER_ID_TO_ACCOUNT";
    //GDT的首次活跃日
    public static final String GDT_FIRST_ACTIVE_DAY="GDTFirstActive";
    //头条的首次活跃日
    public static final String TT_FIRST_ACTIVE_DAY="TTFirstActive";
    //快手的首次活跃日
    public static final String KS_FIRST_ACTIVE_DAY="KSFirstActive";
    //aid key 值
    public static final String KEY_ADID= "AID";
    //OAID key 值
    public static final String OAID = "OAID";
    //账号切换状态值
    public static final String ACCOUNT_IS_SWITCH = "is_switch";

    /**
     * These three keys together describe an app update: where to fetch it, where to store it and
     * how to download it.
     */
    public static final String UPDATE_APP_URL ="update_app_URL";
    public static final String UPDATE_APP_DIR ="update_app_dir";
    public static final String UPDATE_APP_DOWNLOAD_TYPE = "update_app_download_type";
    //运营活动
    public static final String OPERATIONALACTIVITIES="operational_activities";

    //账户为已选中状态
    public static final String CHECKED="checked";
    //账户未选中状态
    public static final  String UNCHECK="uncheck";


    //用户的token
    public static final String USER_TOKEN="userToken";
    //用户首次启动时间
    public static final String USER_FIRST_START_TIME="userFirstStartTime";

    //当前启动时间
    public static final String CURRENT_START="currentStartTime";

    /**
     * Key for a stored upload time, kept apart from CURRENT_START and USER_FIRST_START_TIME.
     */
    public static final String UPLOAD_TIME="uploadTime";
    //tag
    public static final String TERMS_TAG="terms_tag";
    //popup time
    public static final String POPUP_CURRENT_DAY="current_day";
    //version
    public static final String TERMS_VERSION="terms_version";
    //gameData
    public static final String GAME_DATA="gameData";
    //odmId
    public static final String ODM_ID="odmId";
    //隐私政策超链接
    public static final String PRIVACY_AGREEMENT_URL="privacyAgreementUrl";
    //用户协议超链接
    public static final String USER_AGREEMENT_URL="userAgreementUrl";

    /**
     * Holds the same "unknown" text as CommonConstants.DEFAULT_UNKNOWN and DEFAULT_IMEI.
     */
    public static final String UN_KNOW="unknown";
}
