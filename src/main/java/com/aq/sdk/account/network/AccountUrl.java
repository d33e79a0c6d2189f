/*
 * Builds the endpoint URLs that the account SDK sends its requests to. Fixed user and app
 * endpoints are static strings built on a host taken from the account configuration. Login,
 * register and bind URLs insert a platform or register-type name into a path template. The
 * customer-service and account-deletion page URLs append URL-encoded game, channel, user, role and
 * device parameters. Both page builders return an empty string when no configuration is loaded.
 */
package com.aq.sdk.account.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.constants.RegisterType;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.DeviceUtil;

public class AccountUrl {

    /**
     * Read once, when the class is first used, so AccountManager must already hold a parameter by
     * then; otherwise class initialization throws. Later changes to the configured url do not
     * reach the constants built from it.
     */
    private static final String HOST = AccountManager.getInstance().getParameter().url;

    private static final String BASE_USER_URL = HOST + "/sdk/user/";
    private static final String BASE_APP_URL = HOST + "/sdk/app/";

    /**
     * %1$s is the first format argument; the getters below fill it with a platform or
     * register-type name.
     */
    private final static String BASE_LOGIN = BASE_USER_URL + "login/%1$s";
    private final static String BASE_REGISTER = BASE_USER_URL + "register/%1$s";
    private final static String BASE_BIND = BASE_USER_URL + "bind/%1$s";

    public final static String RESET_PASSWORD = BASE_USER_URL + "resetPassword";
    public final static String CHANGE_PASSWORD = BASE_USER_URL + "changePassword";
    public final static String SEND_EMAIL_CODE = BASE_USER_URL + "sendEmailCode";
    public final static String VALIDATE_EMAIL_CODE = BASE_USER_URL + "validateEmailCode";
    public final static String FACEBOOK_FRIENDS = BASE_USER_URL + "facebookUser";
    public final static String CHECK_ACCOUNT_EXIST = BASE_USER_URL + "checkAccountExist";
    public final static String CHECK_DEVICE_ADJUST = BASE_USER_URL + "deviceAdjust";
    public final static String GET_CREATOR_CODE_INFO = BASE_APP_URL + "getCreatorCodeInfo";
    public final static String BIND_CREATOR_CODE = BASE_APP_URL + "bindCreatorCode";
    public final static String UNBIND_CREATOR_CODE = BASE_APP_URL + "unbindCreatorCode";

    /**
     * A type whose name is n gives HOST + "/sdk/user/login/" + n. The name is inserted without URL
     * encoding.
     */
    public static String getLoginUrl(PlatformType platformType) {
        return String.format(BASE_LOGIN, platformType.name);
    }

    public static String getRegisterUrl(RegisterType registerType) {
        return String.format(BASE_REGISTER, registerType.type);
    }

    public static String getBindUrl(PlatformType platformType) {
        return String.format(BASE_BIND, platformType.name);
    }

    /**
     * 获取客服页面地址
     */
    public static String getServiceUrl(Context context) {
        // Returns an empty string instead of a URL when no configuration is loaded, so callers
        // must handle "".
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        if (parameter == null) {
            return "";
        }
        // Missing user or role data leaves these as empty strings, so every query key is still
        // sent but with an empty value.
        String userId = "";
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (null != userInfo) {
            userId = userInfo.userId;
        }
        String roleId = "";
        String serverId = "";
        String roleName = "";
        RoleInfo roleInfo = AccountManager.getInstance().getRoleInfo();
        if (null != roleInfo) {
            roleId = roleInfo.roleId;
            serverId = roleInfo.serverId;
            roleName = roleInfo.roleName;
        }
        String lang = DeviceInfoUtil.getLang(context);
        // Uses parameter.url read at call time, unlike the static constants above, which keep the
        // host read when the class was first used.
        StringBuilder sb = new StringBuilder(parameter.url);
        sb.append("/customer_service/index.html?");
        //init
        sb.append("AppId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.gameId)));
        sb.append("&AppChildId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.childGameId)));
        sb.append("&channelId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.channelId)));
        //login
        sb.append("&clientSid=").append(CommonUtils.toUrlEncoded(BaseLibManager.sessionId));
        //set role info
        sb.append("&userId=").append(CommonUtils.toUrlEncoded(userId));
        sb.append("&roleId=").append(CommonUtils.toUrlEncoded(roleId));
        sb.append("&roleName=").append(CommonUtils.toUrlEncoded(roleName));
        sb.append("&serverId=").append(CommonUtils.toUrlEncoded(serverId));
        sb.append("&androidId=").append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getAndroidId(context)));
        sb.append("&imei=").append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getRealImei(context)));
        sb.append("&oaid=").append(CommonUtils.toUrlEncoded(DeviceUtil.getOaid(context)));
        sb.append("&advertisingId=").append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getAdId(context)));
        sb.append("&langu=").append(CommonUtils.toUrlEncoded(lang));
        return sb.toString();
    }

    /**
     * 获取注销账号对应的url
     */
    public static String getLogoffUrl(Activity activity, String userId, String token) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        if (null == parameter) {
            return "";
        }
        // The query string starts with "?" and is appended directly to deleteAccountUrl.
        String baseUrl = parameter.deleteAccountUrl;
        RoleInfo roleInfo = AccountManager.getInstance().getRoleInfo();
        String language = DeviceUtil.getLanCountry(activity);
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        // userId and token come from the caller, not from AccountManager, so this URL can be built
        // for an account other than the stored user.
        urlBuilder.append("?userId=").append(CommonUtils.toUrlEncoded(userId))
                .append("&token=").append(CommonUtils.toUrlEncoded(token))
                .append("&appId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.gameId)))
                .append("&subAppId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.childGameId)))
                .append("&channelId=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.channelId)))
                .append("&region=").append(CommonUtils.toUrlEncoded("overseas"))
                .append("&platformId=").append(CommonUtils.toUrlEncoded("2"))
                .append("&language=").append(CommonUtils.toUrlEncoded(language));
        // Unlike the customer-service URL, serverId and roleId are added only when a role is set
        // and the value is non-empty, so they may be absent from the query.
        if (null != roleInfo) {
            String serverId = roleInfo.serverId;
            String roleId = roleInfo.roleId;
            if (!TextUtils.isEmpty(serverId)) {
                urlBuilder.append("&serverId=").append(CommonUtils.toUrlEncoded(serverId));
            }
            if (!TextUtils.isEmpty(roleId)) {
                urlBuilder.append("&roleId=").append(CommonUtils.toUrlEncoded(roleId));
            }
        }
        return urlBuilder.toString();
    }
}
