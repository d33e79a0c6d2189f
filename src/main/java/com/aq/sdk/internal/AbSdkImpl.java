/*
 * Lazy singleton behind the game-facing API: prepareInit runs a one-time application setup, then
 * on the main thread requests notification permission, checks fast-follow assets, fetches the
 * advertising id, loads init data, checks for updates and initialises the plugin singletons,
 * ending with the channel user plugin unless CP debug mode is on. Results flow back through
 * onInitSuccess, onInitFail, onLoginSuccess, onPaySuccess and the other on* methods, which update
 * stored state first and then notify the game through the saved ISdkBaseCallBack or the plugins'
 * CP callbacks. Three flags guard re-entry: appInited keeps initApp to one run, initStarted drops
 * repeated prepareInit calls while init is in flight, and initDone makes later calls report
 * success at once. Activity lifecycle events fan out to registered listeners, and most other
 * public methods delegate to AppUser, AppPay, AppAd or AppService.
 */
package com.aq.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.thread.protect.AppProtect;
import com.aq.sdk.base.update.UpdateApi;
import com.aq.sdk.base.utils.AdIdUtil;
import com.aq.sdk.base.utils.AssetsFastFollowUtil;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IDeeplinkCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IFirebaseMessageCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IObtainPointCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.itfaces.IAbSdk;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IActivityResultCallback;
import com.aq.sdk.itfaces.IApplicationListener;
import com.aq.sdk.itfaces.IPluginUser;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.plug.AppAd;
import com.aq.sdk.plug.AppAnti;
import com.aq.sdk.plug.AppCrash;
import com.aq.sdk.plug.AppEvents;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.plug.AppService;
import com.aq.sdk.plug.AppUser;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.PermissionUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 核心实现：初始化流程、生命周期分发、各插件（plug/*）的入口和回调汇总。
 * 渠道、数据、广告模块按类名经 PluginFactory 加载，核心不依赖它们编译。
 */
public class AbSdkImpl implements IAbSdk {
    private static final String TAG = "AbSdkImpl";
    /**
     * Both class names are loaded reflectively in initApp, which acts on the result only if it
     * passes an instanceof or null check.
     */
    private static final String DATA_APPLICATION = "com.aq.sdk.data.DataApplication";
    private static final String AD_API = "com.aq.sdk.ad.UniversalAdApi";
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static AbSdkImpl instance;

    /**
     * Set by onAppAttachBaseContext and onAppCreate; initApp fills it only if still null, and
     * getApplication falls back to the activity's application.
     */
    private Application mApplication;
    /**
     * Activity passed to prepareInit; used for update checks, network detection and reward video
     * loads, and null before prepareInit.
     */
    private Activity mActivity;
    /**
     * Game callback from prepareInit; it must be set before any init, logout or bind result is
     * reported, since those paths call it without a null check.
     */
    private ISdkBaseCallBack mBaseCallBack;
    /**
     * Copy-on-write so the lifecycle loops can iterate safely while listeners are added or release
     * clears the list.
     */
    private final List<IActivityCallback> mActivityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Single slot: a later setActivityCallback with this type replaces the earlier one, and null
     * clears it.
     */
    private IActivityResultCallback mActivityResultCallback;
    /**
     * Bound to the main looper, so runOnMainThread posts land on the UI thread whichever thread
     * created the singleton.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once by initApp and never reset, so application setup runs at most once per process.
     */
    private boolean appInited;
    /**
     * True while init is in flight; onInitFail clears it so the game can call prepareInit again.
     */
    private boolean initStarted;
    /**
     * Once true, prepareInit reports success straight away and onInitSuccess ignores repeats.
     */
    private boolean initDone;

    private AbSdkImpl() {
    }

    public static AbSdkImpl getInstance() {
        if (instance == null) {
            instance = new AbSdkImpl();
        }
        return instance;
    }

    // ---------------- 初始化 ----------------

    @Override
    public void prepareInit(final Activity activity, ISdkBaseCallBack sdkBaseCallBack) {
        LogUtil.iT(TAG, "prepareInit");
        mActivity = activity;
        mBaseCallBack = sdkBaseCallBack;
        // Application setup runs first on the caller's thread, and is skipped if onAppCreate
        // already did it.
        initApp(activity.getApplication());
        // The flag checks and the start of init run on the main thread: immediately when already
        // there, otherwise posted.
        runOnMainThread(() -> {
            if (initDone) {
                // A repeat call after completion gets success at once, delivered to the callback
                // just passed in, since the field was reassigned above.
                mBaseCallBack.onInitSuccess();
                return;
            }
            // 初始化进行中，忽略重复调用
            if (initStarted) {
                return;
            }
            // Set before the asynchronous chain starts, so a second call made meanwhile returns
            // early above.
            initStarted = true;
            PermissionUtil.requestNotificationPermission(activity);
            AssetsFastFollowUtil.getInstance().check(activity.getApplication());
            // Whatever thread getIdfa calls back on, initData is moved onto the main thread before
            // it runs.
            AdIdUtil.getIdfa(activity, () -> runOnMainThread(() -> initData(activity)));
        });
    }

    private void initData(final Activity activity) {
        InitManager.getInstance().initData(activity, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData data) {
                // The update check gates plugin init: initPlugins runs only from its continuation,
                // so a check that never continues leaves init unfinished.
                UpdateApi.getInstance().checkUpdateWhenInit(activity, () -> initPlugins(activity));
            }

            @Override
            public void onExit() {
                // An exit signal from init data terminates the game process instead of reporting
                // onInitFail.
                AbCommonUtil.killGame();
            }
        });
    }

    /**
     * 各插件初始化；用户插件最后初始化，由它回调 onInitSuccess / onInitFail
     */
    private void initPlugins(Activity activity) {
        AppEvents.getInstance().init(activity);
        AppAnti.getInstance().init(activity);
        AppService.getInstance().init(activity);
        AppProtect.getInstance().init(activity);
        AppPay.getInstance().init(activity);
        AppUser.getInstance().init(activity);
        // In CP debug mode the channel plugin is skipped; initGames then supplies the success
        // report.
        if (!isCpDebug()) {
            // The type 1 plugin is cast to IPluginUser; if none is returned, no plugin init runs
            // and nothing here reports a result.
            IPluginUser userPlugin = (IPluginUser) PluginFactory.getInstance().initPlugin(activity, 1);
            if (userPlugin != null) {
                userPlugin.init(activity);
            }
        }
    }

    /**
     * Application 级初始化（只一次）：配置、崩溃收集、数据和广告模块
     */
    private void initApp(Application application) {
        // The flag is set before the work below, so an exception partway still blocks a second
        // attempt.
        if (appInited) {
            return;
        }
        appInited = true;
        // Keeps an Application already stored by onAppAttachBaseContext or onAppCreate rather than
        // the argument.
        if (mApplication == null) {
            mApplication = application;
        }
        BaseLibManager.getInstance().init(mApplication);
        AppCrash.getInstance().init();
        // The data module is optional: anything that does not implement IApplicationListener is
        // ignored.
        Object data = PluginFactory.getInstance().loadObject(DATA_APPLICATION, null);
        if (data instanceof IApplicationListener) {
            ((IApplicationListener) data).onProxyCreate();
        }
        // The ad module is reached by reflection, so onApplicationCreate(Application) is looked up
        // by name at runtime; a missing method or an exception thrown inside it is only logged.
        Object adApi = PluginFactory.getInstance().loadObject(AD_API, null);
        if (adApi != null) {
            try {
                adApi.getClass().getMethod("onApplicationCreate", Application.class).invoke(adApi, mApplication);
            } catch (Exception e) {
                LogUtil.iT(TAG, "ad onApplicationCreate:" + e);
            }
        }
    }

    /**
     * 测试模式下的初始化结束
     */
    public void initGames() {
        // Goes through onInitSuccess, so the initDone guard and network detection apply exactly as
        // on the normal path.
        onInitSuccess();
    }

    public void onInitSuccess() {
        LogUtil.iT(TAG, "onInitSuccess");
        // Only the first success is reported; any later call returns here without touching the
        // game.
        if (initDone) {
            return;
        }
        initDone = true;
        // The game callback is posted to the main thread, while network detection below starts on
        // the caller's thread.
        runOnMainThread(() -> mBaseCallBack.onInitSuccess());
        // The channel id becomes a string by concatenation, e.g. 12 becomes "12".
        NetDetectUtil.init(mActivity, InitManager.getInstance().getNetMonitorConfigs(), "" + getCurrChannel());
    }

    public void onInitFail(String msg) {
        LogUtil.iT(TAG, "onInitFail:" + msg);
        // Clearing initStarted lets a later prepareInit restart the whole chain; initDone stays
        // false.
        initStarted = false;
        runOnMainThread(() -> mBaseCallBack.onInitFail(msg));
    }

    // ---------------- 登录、支付结果 ----------------

    public void onLoginSuccess(final AbLoginResult result) {
        // result must be non-null; its uid and token are read before anything is reported.
        String uid = result.getUid();
        LogUtil.iT(TAG, "onLoginSuccess uid:" + uid);
        // User id and token are stored before the game is told, so getUserId and getToken already
        // return the new values when its callback runs.
        BaseLibManager.getInstance().setUserId(getApplication(), uid);
        SpUtil.setUserToken(getApplication(), result.getToken());
        AppAnti.getInstance().setAccount(uid);
        AppProtect.getInstance().setAccount(uid);
        NetDetectUtil.updateUser(uid);
        AppEvents.getInstance().login(uid);
        // The game hears of the login only after the enter-game update check continues; if that
        // check never calls back, onLoginSuccessToCp is never reached.
        runOnMainThread(() -> UpdateApi.getInstance().checkUpdateWhenEnterGame(mActivity,
                () -> AppUser.getInstance().onLoginSuccessToCp(result)));
    }

    public void onLoginFail(String code, String msg) {
        LogUtil.iT(TAG, "onLoginFail:" + code + "," + msg);
        // Failure goes straight to the game; no stored state is touched.
        AppUser.getInstance().onLoginFailToCp(code, msg);
    }

    public void onLogout() {
        LogUtil.iT(TAG, "onLogout");
        // The stored token is overwritten before the game is told, so getToken no longer returns
        // the old one; the stored user id is left as it was.
        SpUtil.setUserToken(getApplication(), "");
        AppService.getInstance().userLogout();
        runOnMainThread(() -> mBaseCallBack.onLogout());
    }

    public void onBindResult(final List<ThirdAccount> list) {
        // AppUser keeps the list before the game's callback is posted.
        AppUser.getInstance().setAccountList(list);
        runOnMainThread(() -> mBaseCallBack.onBindResult(list));
    }

    public void onPaySuccess(PayInfo payInfo) {
        PayResult result = new PayResult();
        // Only the CP-facing fields go to the game; the SDK order id and currency reach the event
        // tracker through paySuccess below.
        result.setProductId(payInfo.getCpProductId());
        result.setPrice(payInfo.getCpPrice());
        result.setPayType(payInfo.getPayType());
        result.setProductName(payInfo.getCpProductName());
        LogUtil.iT(TAG, "onPaySuccess:" + result);
        // The game is notified before the stats event is sent.
        AppPay.getInstance().onPaySuccessToCp(result);
        AppEvents.getInstance().paySuccess(payInfo);
    }

    public void onPayFail(PayInfo payInfo, String msg) {
        LogUtil.iT(TAG, "onPayFail:" + msg);
        // Every failure reported here carries the same CODE_REQUEST_ERROR code; the specific
        // reason is only in msg.
        AppPay.getInstance().onPayFailToCp(payInfo, CommonConstants.CODE_REQUEST_ERROR, msg);
        // payInfo may be null here, as in the order-restore flow; AppEventsAll's converter then
        // sends only the user id.
        AppEvents.getInstance().payFail(payInfo);
    }

    // ---------------- 环境 ----------------

    public Application getApplication() {
        // Before the Application callbacks or initApp store mApplication, the activity's
        // application stands in; with neither set, null is returned.
        if (mApplication == null && mActivity != null) {
            return mActivity.getApplication();
        }
        return mApplication;
    }

    public Activity getContext() {
        return mActivity;
    }

    public SdkConfig getSdkParams() {
        return BaseLibManager.getInstance().getSdkConfig();
    }

    public int getIntConfig(String key) {
        return getSdkParams().getInt(key);
    }

    public String getHost() {
        return getSdkParams().getString("OL_HOST");
    }

    /**
     * 自定义漏斗事件的前缀 appId；未配置时为 Integer.MIN_VALUE
     */
    public int getSefSdkAppId() {
        // A null value makes trim throw, which the catch below turns into the unset result just
        // like a non-numeric one.
        String value = getSdkParams().getString("sefSdkAppId");
        try {
            // Surrounding spaces are tolerated, e.g. " 1024 " gives 1024, while "abc" gives
            // Integer.MIN_VALUE.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * CP 调试模式（测试登录、支付弹窗，不加载渠道插件）
     */
    public boolean isCpDebug() {
        // Only the exact value 1 enables debug mode; any other number, e.g. 0 or 2, means normal
        // mode.
        return getIntConfig("cpDebug") == 1;
    }

    public boolean isTest() {
        // As with cpDebug, only the int 1 counts as test mode.
        return getSdkParams().isTest() == 1;
    }

    public boolean getZmg() {
        return AppUser.getInstance().getZmg();
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, so its effects are visible when this
        // returns; otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        // Null and duplicate (by equals) listeners are ignored, so each listener gets each
        // lifecycle event once.
        if (callback != null && !mActivityCallbacks.contains(callback)) {
            mActivityCallbacks.add(callback);
        }
    }

    public void setActivityCallback(IActivityResultCallback callback) {
        // This overload replaces, rather than adds to, the single result callback.
        mActivityResultCallback = callback;
    }

    @Override
    public int getSdkAppId() {
        return getSdkParams().getGameId();
    }

    @Override
    public int getSubSdkAppId() {
        return getSdkParams().getChildGameId();
    }

    @Override
    public int getCurrChannel() {
        return getSdkParams().getChannelId();
    }

    @Override
    public String getUserId() {
        return BaseLibManager.getInstance().getUserId(getApplication());
    }

    @Override
    public String getToken() {
        return SpUtil.getUserToken(getApplication());
    }

    // ---------------- Application 生命周期 ----------------

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        // Overwrites any stored Application but does not run initApp; that happens only from
        // onAppCreate, prepareInit or cpSaveCrashInfo.
        mApplication = application;
    }

    @Override
    public void onAppCreate(Application application) {
        // Storing the Application first makes initApp use this instance.
        mApplication = application;
        initApp(application);
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    // ---------------- Activity 生命周期 ----------------

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Only onStart, onResume, onPause, onActivityResult and permission results reach
        // listeners; the other lifecycle hooks here do nothing.
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onStart();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onResume();
        }
    }

    @Override
    public void onPause() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The single result callback hears the result before the listener list does.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
    }

    // ---------------- 用户 ----------------

    @Override
    public void login(ILoginCallBack loginCallBack) {
        // User features delegate to AppUser with no checks here.
        AppUser.getInstance().login(loginCallBack);
    }

    @Override
    public void logout() {
        AppUser.getInstance().logout();
    }

    @Override
    public void exit(IExitAppCallBack exitAppCallBack) {
        AppUser.getInstance().exit(exitAppCallBack);
    }

    @Override
    public void release() {
        LogUtil.iT(TAG, "release");
        // Only listeners are dropped; init flags and the base callback stay, so a later
        // prepareInit after a finished init reports success immediately.
        mActivityCallbacks.clear();
        mActivityResultCallback = null;
    }

    @Override
    public void showAccountCenter() {
        AppUser.getInstance().showAccountCenter();
    }

    @Override
    public void showAgreement(final Activity activity, String logo) {
        LogUtil.iT(TAG, "showAgreement logo:" + logo);
        // logo is only logged; the terms dialog is built on the main thread without it.
        runOnMainThread(() -> new TermsDialog(activity).show());
    }

    @Override
    public void showWebActivities(Activity activity, WebActivitiesInfo info, IWebActivitiesCallBack callBack) {
        AppUser.getInstance().showWebActivities(activity, info, callBack);
    }

    @Override
    public void showForum(Activity activity) {
        AppUser.getInstance().showForum(activity);
    }

    @Override
    public void showForumWithControl(Activity activity) {
        AppUser.getInstance().showForumWithControl(activity);
    }

    @Override
    public void setFirebaseTokenListener(IFirebaseMessageCallBack callBack) {
        AppUser.getInstance().setFirebaseTokenListener(callBack);
    }

    @Override
    public void setEvent(int eventId, String eventName, UserRoleInfo userRoleInfo) {
        AppUser.getInstance().setEvent(eventId, eventName, userRoleInfo);
    }

    @Override
    public boolean supportLogout() {
        return AppUser.getInstance().isSupportLogout();
    }

    @Override
    public boolean supportAccountCenter() {
        return AppUser.getInstance().isSupportAccountCenter();
    }

    @Override
    public int supportForum() {
        return AppUser.getInstance().supportForum();
    }

    @Override
    public void showWebView(Activity activity, String url) {
        AppUser.getInstance().showWebDialog(activity, url);
    }

    @Override
    public int supportAd() {
        return AppUser.getInstance().supportAd();
    }

    @Override
    public int supportQq() {
        return AppUser.getInstance().supportQq();
    }

    @Override
    public boolean supportCustomerService() {
        return AppUser.getInstance().supportCustomerService();
    }

    @Override
    public void showCustomerServicePage(Activity activity) {
        AppUser.getInstance().showCustomerServicePage(activity);
    }

    @Override
    public void openServiceWithUrl(Activity activity, String url) {
        AppUser.getInstance().openServiceWithUrl(activity, url);
    }

    @Override
    public void showNetworkTestPage(Activity activity) {
        AppUser.getInstance().showNetworkTestPage(activity);
    }

    @Override
    public void setPlayerFinderCallback(IPlayerFinderCallBack callBack) {
        AppUser.getInstance().setPlayerFinderCallback(callBack);
    }

    @Override
    public void showPlayerFinder(Activity activity) {
        AppUser.getInstance().showPlayerFinder(activity);
    }

    @Override
    public void getFbPicture(IFbPictureCallBack callBack) {
        AppUser.getInstance().getFbPicture(callBack);
    }

    @Override
    public void getFbFriends(IFbFriendsCallBack callBack) {
        AppUser.getInstance().getFbFriends(callBack);
    }

    @Override
    public void bindAccount(Activity activity) {
        AppUser.getInstance().bindAccount(activity);
    }

    @Override
    public boolean supportBind() {
        return AppUser.getInstance().supportBind();
    }

    @Override
    public boolean isAccountBound(Activity activity) {
        return AppUser.getInstance().isAccountBound(activity);
    }

    @Override
    public void setZmg(boolean value) {
        AppUser.getInstance().setZmg(value);
    }

    @Override
    public void setDeeplinkCallback(IDeeplinkCallBack callBack) {
        AppUser.getInstance().setDeeplinkCallback(callBack);
    }

    @Override
    public void showCustomizeScoreUi(Activity activity) {
        AppUser.getInstance().showCustomizeScoreUi(activity);
    }

    @Override
    public void showPlayStoreScoreUi(Activity activity) {
        AppUser.getInstance().showPlayStoreScoreUi(activity);
    }

    // ---------------- 支付 ----------------

    @Override
    public void purchase(PayInfo payInfo, IPayCallBack payCallBack) {
        // Payment calls go straight to AppPay; results reported through onPaySuccess or onPayFail
        // above reach both the game and the event tracker.
        AppPay.getInstance().purchase(payInfo, payCallBack);
    }

    @Override
    public void purchaseClientOrder(PayInfo payInfo, IPayCallBack payCallBack) {
        AppPay.getInstance().purchaseClientOrder(payInfo, payCallBack);
    }

    @Override
    public void setObtainPointCallBack(IObtainPointCallBack callBack) {
        AppPay.getInstance().setObtainPointCallBack(callBack);
    }

    @Override
    public void setCurrencyCallback(ICurrencyCallBack callBack) {
        AppPay.getInstance().setCurrencyCallback(callBack);
    }

    @Override
    public boolean supportScore() {
        return AppPay.getInstance().supportScore();
    }

    // ---------------- 广告 ----------------

    @Override
    public void loadRewardVideo() {
        // Uses the activity stored by prepareInit, so it is null if called before that.
        AppAd.getInstance().loadRewardVideo(mActivity);
    }

    @Override
    public void showRewardVideo() {
        AppAd.getInstance().showRewardVideo();
    }

    @Override
    public boolean isRewardVideoReady() {
        return AppAd.getInstance().isRewardVideoReady();
    }

    @Override
    public void setRewardVideoCallback(IAdvertisementCallBack callBack) {
        AppAd.getInstance().setRewardVideoCallback(callBack);
    }

    // ---------------- 客服 ----------------

    @Override
    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AppService.getInstance().addUnReadServiceMessageListener(listener);
    }

    @Override
    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AppService.getInstance().removeUnReadServiceMessageListener(listener);
    }

    @Override
    public int getUnReadServiceMessageCount() {
        return AppService.getInstance().getUnReadServiceMessageCount();
    }

    // ---------------- 分享 ----------------

    @Override
    public int supportShare() {
        // Always reports support, since sharing uses the system chooser built here rather than a
        // plugin.
        return 1;
    }

    @Override
    public void share(Activity activity, ShareInfo shareInfo, IShareCallBack shareCallBack) {
        // Success means the chooser opened, not that the user finished sharing; a null callback
        // gets no result at all.
        String error = openShareSheet(activity, shareInfo);
        if (shareCallBack != null) {
            if (error == null) {
                shareCallBack.onShareSuccess();
            } else {
                shareCallBack.onShareFail(error);
            }
        }
    }

    @Override
    public void shareNative(Activity activity, NativeShareInfo nativeShareInfo, INativeShareCallBack shareCallBack) {
        // NativeShareInfo is passed as a ShareInfo, so native shares take the same chooser path
        // and callbacks.
        share(activity, nativeShareInfo, shareCallBack);
    }

    /**
     * 打开系统分享面板（文字 + 图片）；失败时返回原因
     */
    private String openShareSheet(Activity activity, ShareInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
        Bitmap bitmap = null;
        // Raw image bytes win over a file path when both are set.
        if (info.getImageByte() != null) {
            // Bytes that cannot be decoded yield null, leaving a text-only share.
            bitmap = BitmapFactory.decodeByteArray(info.getImageByte(), 0, info.getImageByte().length);
        } else if (!TextUtils.isEmpty(info.getImgLocalFullPath())) {
            bitmap = BitmapFactory.decodeFile(info.getImgLocalFullPath());
        }
        if (bitmap != null) {
            // The bitmap is written to the shared media store to get a content URI other apps can
            // open; if insertion returns null, the share stays text-only.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, info.getTitle(), info.getContent());
            if (uri != null) {
                // The MIME type switches to image only once a stream is actually attached.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        try {
            activity.startActivity(Intent.createChooser(intent, info.getTitle()));
            return null;
        } catch (ActivityNotFoundException e) {
            LogUtil.iT(TAG, "share:" + e);
            return e.getMessage();
        }
    }

    // ---------------- 设备、签名、崩溃 ----------------

    @Override
    public String getAndroidId() {
        // Uses the application context, unlike getImei and getAdId, which take the caller's
        // context.
        return DeviceInfoUtil.getAndroidId(getApplication());
    }

    @Override
    public String getImei(Context context) {
        return DeviceInfoUtil.getRealImei(context);
    }

    @Override
    public String getAdId(Context context) {
        return DeviceInfoUtil.getAdId(context);
    }

    @Override
    public JSONObject deviceInfo(Context context) {
        // A JSONException stops filling at the failing key, and the object is returned with
        // whatever fields were added before it.
        JSONObject info = new JSONObject();
        try {
            info.put("androidId", DeviceInfoUtil.getAndroidId(context));
            info.put("adId", DeviceInfoUtil.getAdId(context));
            info.put("imei", DeviceInfoUtil.getRealImei(context));
            info.put("model", DeviceInfoUtil.getMobileModel());
            info.put("brand", DeviceInfoUtil.getMobileBrand());
            info.put("osVersion", DeviceInfoUtil.getOsVersionName());
            info.put("lang", DeviceInfoUtil.getLang(context));
            info.put("netType", DeviceInfoUtil.getNetType(context));
            info.put("versionName", DeviceInfoUtil.getVersionName(context));
            info.put("versionCode", DeviceInfoUtil.getVersionCode(context));
        } catch (JSONException e) {
            LogUtil.iT(TAG, "deviceInfo:" + e);
        }
        return info;
    }

    @Override
    public String vmpSign(String input) {
        return AppProtect.getInstance().vmpSign(input);
    }

    @Override
    public void cpSaveCrashInfo(Context context, JSONObject jsonObject) {
        // 崩溃收集须先初始化（保存位置在 init 中创建）
        initApp((Application) context.getApplicationContext());
        // initApp does nothing if setup already ran; the cast above requires getApplicationContext
        // to return an Application.
        AppCrash.getInstance().cpSaveCrashInfo(context, jsonObject);
    }
}
