/*
 * Keeps the registry of third-party login platforms and routes login, logout, bind, account-switch
 * and activity-result calls to the ones enabled by configuration. The constructor builds one
 * instance per platform type and one bind entry per type. init then picks, in configured order,
 * the platforms whose required settings are present, initializes each and stores them in
 * usagePlatforms. Every routing method looks only in usagePlatforms, so init must run first.
 * Authorization and bind results come back through authoriseSuccess/authoriseFail and
 * bindAccountSuccess/bindAccountFail, which forward to whichever callbacks were last set.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.platform.FaceBookPlatform;
import com.aq.sdk.account.platform.GameAccountPlatform;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.account.platform.GooglePlatform;
import com.aq.sdk.account.platform.IPlatform;
import com.aq.sdk.account.platform.LinePlatform;
import com.aq.sdk.account.platform.TthPlatform;
import com.aq.sdk.account.platform.TwitterPlatform;
import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlatformManager {

    private static final String TAG = PlatformManager.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and then reused, so the platform and bind
     * registries are built only once per process.
     */
    private static PlatformManager sInstance;
    /**
     * Holds every known platform, one instance per type. It is never changed after construction;
     * usagePlatforms holds the enabled subset of these same instances.
     */
    private final Map<PlatformType, IPlatform> allPlatforms;
    /**
     * The BindType values here are mutable and shared: the bind-page methods write bind status and
     * account name into them and return them directly.
     */
    private final Map<PlatformType, BindType> allBindTypes;

    /**
     * A LinkedHashMap so that iteration order, and so getLoginPlatForms, logout() and
     * onActivityResult, follows the order of parameter.loginTypeList.
     */
    private final LinkedHashMap<PlatformType, IPlatform> usagePlatforms = new LinkedHashMap<>();
    private AccountParameter parameter;
    private Activity mContext;

    private BindAccountCallback mBindAccountCallback;

    private PlatformManager() {
        allPlatforms = registerAllPlatforms();
        allBindTypes = registerAllBindPlatForms();
    }

    public static PlatformManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformManager();
        }
        return sInstance;
    }

    /**
     * The fields must be set before filtering, because initPlatForm passes this.parameter to each
     * platform. Calling init again clears and rebuilds the enabled set from the new parameter.
     */
    public void init(Activity activity, AccountParameter parameter) {
        this.mContext = activity;
        this.parameter = parameter;
        filterLoginPlatforms(activity, parameter);
    }

    /**
     * sdk 登录
     *
     * @param platformType 平台
     */
    public void login(PlatformType platformType) {
        // A type that was filtered out, or any type before init, gives null here, and the call
        // then does nothing apart from the log line.
        IPlatform platform = getPlatform(platformType);
        LogUtil.iT(TAG, "platform:" + platform);
        if (null != platform) {
            platform.login();
        }
    }

    /**
     * 登出
     *
     * @param platformType 平台
     */
    public void logout(PlatformType platformType) {
        IPlatform platform = getPlatform(platformType);
        if (null != platform) {
            platform.logout();
        }
    }

    /**
     * 登出
     */
    public void logout() {
        // Logs out of every enabled platform in configured order, not only the one used for the
        // current session.
        Set<Map.Entry<PlatformType, IPlatform>> entries = usagePlatforms.entrySet();
        for (Map.Entry<PlatformType, IPlatform> entry : entries) {
            entry.getValue().logout();
        }
    }

    /**
     * 绑定/解绑
     *
     * @param platformType 平台
     * @param isBind       绑定/解绑
     */
    public void bind(PlatformType platformType, boolean isBind) {
        IPlatform platform = getPlatform(platformType);
        if (null != platform) {
            platform.bind(isBind);
        }
    }

    /**
     * 切换账号
     *
     * @param platformType 平台
     */
    public void switchAccount(PlatformType platformType) {
        IPlatform platform = getPlatform(platformType);
        if (null != platform) {
            platform.switchAccount();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result goes to every enabled platform whatever its requestCode, so each platform
        // must ignore codes it did not start.
        Set<Map.Entry<PlatformType, IPlatform>> entries = usagePlatforms.entrySet();

        for (Map.Entry<PlatformType, IPlatform> entry : entries) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }

    }

    public void setBindAccountCallback(BindAccountCallback bindAccountCallback) {
        this.mBindAccountCallback = bindAccountCallback;
    }

    /**
     * The bind callbacks, like the authorise callbacks below, do nothing when no callback has been
     * set.
     */
    public void bindAccountSuccess(List<PlatformAccount> accounts) {
        if (null != mBindAccountCallback) {
            mBindAccountCallback.bindSuccess(accounts);
        }
    }

    public void bindAccountFail() {
        if (null != mBindAccountCallback) {
            mBindAccountCallback.bindFail();
        }
    }

    private PlatformCallback mCallback;

    public void setCallback(PlatformCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 第三方授权成功
     *
     * @param platform     第三方平台
     * @param platformBean 用户信息
     */
    public void authoriseSuccess(PlatformType platform, PlatformBean platformBean) {
        if (null != mCallback) {
            mCallback.success(platform, platformBean);
        }
    }

    /**
     * 第三方授权失败
     */
    public void authoriseFail(String code, String errorMsg) {
        if (null != mCallback) {
            mCallback.fail(code, errorMsg);
        }
    }


    /**
     * 获取已配置的登录平台
     */
    public List<PlatformType> getLoginPlatForms() {
        // Returns a copy in configured order, so changing the list does not affect the enabled
        // set.
        Set<PlatformType> platformTypes = usagePlatforms.keySet();
        return new ArrayList<>(platformTypes);
    }

    /**
     * 获取绑定第一页显示的平台
     */
    public List<BindType> getOnePageBindPlatform(Activity context, List<LoginPlatform> loginPlatforms, UserInfo userInfo) {
        // The parameter comes from AccountManager, not the field set in init. Only entries with
        // subPage false are used, and filterPlatform runs with login=false, so the game-account
        // entry depends on closeBindGameAccount. A TTH entry is included only when the user is
        // already bound to it, with status forced true; other types are listed whether bound or
        // not. Example: [GOOGLE, TTH] with googleClientId set and TTH unbound gives only the
        // Google entry. The shared BindType objects are returned, so a later call to either
        // bind-page method overwrites values held by an earlier list.
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        List<BindType> bindTypes = new ArrayList<>();
        for (LoginPlatform loginPlatform : loginPlatforms) {
            if (!loginPlatform.subPage) {
                BindType bindType = allBindTypes.get(loginPlatform.platform);
                if (null == bindType) {
                    continue;
                }
                if (filterPlatform(context, bindType.getPlatFormType(), parameter, false)) {
                    if (loginPlatform.platform == PlatformType.TTH) {
                        if (userInfo.getBindStatus(PlatformType.TTH)) {
                            bindType.setBindStatus(true);
                            bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                            bindTypes.add(bindType);
                        }
                    } else {
                        bindType.setBindStatus(userInfo.getBindStatus(loginPlatform.platform));
                        bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                        bindTypes.add(bindType);
                    }
                }
            }
        }
        return bindTypes;
    }

    /**
     * Same selection as getOnePageBindPlatform but for entries whose subPage flag is true, so each
     * configured platform appears on exactly one of the two pages.
     */
    public List<BindType> getSubPageBindPlatform(Activity context, List<LoginPlatform> loginPlatforms, UserInfo userInfo) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        List<BindType> bindTypes = new ArrayList<>();
        for (LoginPlatform loginPlatform : loginPlatforms) {
            if (loginPlatform.subPage) {
                BindType bindType = allBindTypes.get(loginPlatform.platform);
                if (null == bindType) {
                    continue;
                }
                if (filterPlatform(context, bindType.getPlatFormType(), parameter, false)) {
                    if (loginPlatform.platform == PlatformType.TTH) {
                        if (userInfo.getBindStatus(PlatformType.TTH)) {
                            bindType.setBindStatus(true);
                            bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                            bindTypes.add(bindType);
                        }
                    } else {
                        bindType.setBindStatus(userInfo.getBindStatus(loginPlatform.platform));
                        bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                        bindTypes.add(bindType);
                    }
                }
            }
        }
        return bindTypes;
    }

    private Map<PlatformType, BindType> registerAllBindPlatForms() {
        // Each entry holds the platform type, the names of its two text resources and its icon
        // resource, and starts out unbound.
        Map<PlatformType, BindType> bindTypeMap = new HashMap<>(6);
        BindType googleBind = new BindType(PlatformType.GOOGLE, "account_string_continue_google", "account_string_bound_google", "account_google_bound_icon", false);
        BindType pgsBind = new BindType(PlatformType.PGS, "account_string_continue_pgs", "account_string_bound_pgs", "account_pgs_bound_icon", false);
        BindType twitterBind = new BindType(PlatformType.TWITTER, "account_string_continue_twitter", "account_string_bound_twitter", "account_twitter_bound_icon", false);
        BindType facebookBind = new BindType(PlatformType.FACEBOOK, "account_string_continue_facebook", "account_string_bound_facebook", "account_facebook_bound_icon", false);
        BindType gameBind = new BindType(PlatformType.ACCOUNT, "account_string_continue_game", "account_string_bound_game", "account_game_bound_icon", false);
        BindType lineBind = new BindType(PlatformType.LINE, "account_string_continue_line", "account_string_bound_line", "account_line_bound_icon", false);
        BindType tthBind = new BindType(PlatformType.TTH, "account_string_continue_tth", "account_string_bound_tth", "account_tth_bound_icon", false);

        bindTypeMap.put(PlatformType.GOOGLE, googleBind);
        bindTypeMap.put(PlatformType.PGS, pgsBind);
        bindTypeMap.put(PlatformType.TWITTER, twitterBind);
        bindTypeMap.put(PlatformType.FACEBOOK, facebookBind);
        bindTypeMap.put(PlatformType.ACCOUNT, gameBind);
        bindTypeMap.put(PlatformType.LINE, lineBind);
        bindTypeMap.put(PlatformType.TTH, tthBind);
        return bindTypeMap;
    }

    /**
     * 初始化已配置好的登录平台
     *
     * @param context   上下文
     * @param parameter 初始化配置信息
     */

    private void filterLoginPlatforms(Activity context, AccountParameter parameter) {

        // Cleared first so a repeated init never keeps platforms from an earlier configuration. A
        // type listed twice is initialized twice, but it keeps its first position because
        // re-putting a key in a LinkedHashMap does not reorder it.
        List<LoginPlatform> loginTypeList = parameter.loginTypeList;
        usagePlatforms.clear();

        for (LoginPlatform loginPlatform : loginTypeList) {

            IPlatform platform = allPlatforms.get(loginPlatform.platform);

            // login=true means the game-account platform is always enabled for login, whatever
            // closeBindGameAccount says.
            if (filterPlatform(context, loginPlatform.platform, parameter, true)) {
                initPlatForm(context, platform);
                usagePlatforms.put(loginPlatform.platform, platform);
            }

        }

    }

    public IPlatform getLoginPlatform(PlatformType platformType) {
        return usagePlatforms.get(platformType);
    }

    /**
     * 根据配置信息过滤
     */

    private boolean filterPlatform(Activity context, PlatformType platform, AccountParameter parameter, Boolean login) {

        // Each type is enabled only when the setting it needs is non-empty. For example, LINE with
        // an empty lineLoginChannelId returns false. PGS checks manifest meta-data instead of the
        // parameter. Types not listed below return false.
        if (platform == null) {
            return false;
        }

        if (platform == PlatformType.LINE) {
            return !TextUtils.isEmpty(parameter.lineLoginChannelId);
        }

        if (platform == PlatformType.GOOGLE) {
            return !TextUtils.isEmpty(parameter.googleClientId);
        }

        if (platform == PlatformType.PGS) {
            return !TextUtils.isEmpty(ConfigFileUtil.getMetaData(context, GooglePgsPlatform.GOOGLE_PGS_PROJECT_ID));
        }

        if (platform == PlatformType.TWITTER) {
            return !TextUtils.isEmpty(parameter.twitterKey);
        }

        if (platform == PlatformType.FACEBOOK) {
            return !TextUtils.isEmpty(parameter.facebookAppId);
        }

        if (platform == PlatformType.ACCOUNT) {
            // The game account is always enabled for login; for binding it is hidden when
            // closeBindGameAccount is true.
            if (login)
                return true;
            else {
                return !parameter.closeBindGameAccount;
            }
        }

        if (platform == PlatformType.TTH) {
            return true;
        }
        return false;
    }

    /**
     * 第三方平台初始化
     *
     * @param context  上下文
     * @param platform 第三方平台
     */

    private void initPlatForm(Activity context, IPlatform platform) {
        // Uses the parameter field rather than the argument passed to filterLoginPlatforms, which
        // is why init assigns it first.
        platform.init(context, parameter);
    }

    /**
     * 获取登录平台
     *
     * @param platform 第三方平台标识
     */

    private IPlatform getPlatform(PlatformType platform) {
        return usagePlatforms.get(platform);
    }

    /**
     * 注册所有登录平台
     */

    private Map<PlatformType, IPlatform> registerAllPlatforms() {

        LogUtil.iT(TAG, "registerAllPlatforms:");

        // Sized for the seven platforms put into it below. Each map key comes from the platform
        // class's own TYPE constant.
        Map<PlatformType, IPlatform> platformMap = new HashMap<>(7);

        platformMap.put(LinePlatform.TYPE, new LinePlatform());
        platformMap.put(FaceBookPlatform.TYPE, new FaceBookPlatform());
        platformMap.put(GooglePlatform.TYPE, new GooglePlatform());
        platformMap.put(TwitterPlatform.TYPE, new TwitterPlatform());
        platformMap.put(GameAccountPlatform.TYPE, new GameAccountPlatform());
        platformMap.put(TthPlatform.TYPE, new TthPlatform());
        platformMap.put(GooglePgsPlatform.TYPE, new GooglePgsPlatform());
        return platformMap;
    }

}
