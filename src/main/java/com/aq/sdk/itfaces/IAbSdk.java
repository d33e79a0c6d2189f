/*
 * Declares the operations the game can ask of the SDK: initialisation, login and payment, sharing,
 * web pages, reward video ads, customer service, Facebook helpers, score prompts and device data,
 * plus a hook for each Activity and Application lifecycle callback. SdkProxy calls each of these
 * methods by reflection on an AbSdkImpl, so AbSdkImpl has to provide every method declared here
 * with the same signature. AppActivity and GameApplication forward their framework callbacks,
 * through AbMixSdk, to methods of the same names.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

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
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;

import org.json.JSONObject;

/**
 * SDK 实现接口：AbMixSdk 通过动态代理（SdkProxy）调用 AbSdkImpl
 */
public interface IAbSdk {
    void prepareInit(Activity activity, ISdkBaseCallBack sdkBaseCallBack);

    void login(ILoginCallBack loginCallBack);

    void logout();

    void purchase(PayInfo payInfo, IPayCallBack payCallBack);

    void purchaseClientOrder(PayInfo payInfo, IPayCallBack payCallBack);

    void showAgreement(Activity activity, String logo);

    void exit(IExitAppCallBack exitAppCallBack);

    void release();

    /**
     * The lifecycle hooks from here through onBackPressed are called by AppActivity from the
     * matching overrides. Each call comes after the Activity's own super call, except
     * onBackPressed, which comes before super.onBackPressed().
     */
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    /**
     * GameApplication calls this from attachBaseContext, which Android runs before
     * Application.onCreate, so it always precedes onAppCreate.
     */
    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    /**
     * PurchaseSdkParam reads this and the next four getters into the order parameter JSON under
     * appId, subAppId, channelId, userId and token.
     */
    int getSdkAppId();

    int getSubSdkAppId();

    int getCurrChannel();

    String getUserId();

    String getToken();

    void showAccountCenter();

    void share(Activity activity, ShareInfo shareInfo, IShareCallBack shareCallBack);

    void shareNative(Activity activity, NativeShareInfo nativeShareInfo, INativeShareCallBack shareCallBack);

    /**
     * supportShare, supportForum, supportAd and supportQq return an int, while supportLogout,
     * supportBind and the other support checks return a boolean.
     */
    int supportShare();

    void showWebActivities(Activity activity, WebActivitiesInfo info, IWebActivitiesCallBack callBack);

    void showForum(Activity activity);

    void showForumWithControl(Activity activity);

    void setFirebaseTokenListener(IFirebaseMessageCallBack callBack);

    void setEvent(int eventId, String eventName, UserRoleInfo userRoleInfo);

    void loadRewardVideo();

    void showRewardVideo();

    boolean isRewardVideoReady();

    void setRewardVideoCallback(IAdvertisementCallBack callBack);

    String getAndroidId();

    String getImei(Context context);

    String getAdId(Context context);

    boolean supportLogout();

    boolean supportAccountCenter();

    int supportForum();

    void showWebView(Activity activity, String url);

    int supportAd();

    int supportQq();

    void setObtainPointCallBack(IObtainPointCallBack callBack);

    String vmpSign(String input);

    boolean supportCustomerService();

    void showCustomerServicePage(Activity activity);

    void openServiceWithUrl(Activity activity, String url);

    void setCurrencyCallback(ICurrencyCallBack callBack);

    void showNetworkTestPage(Activity activity);

    void setPlayerFinderCallback(IPlayerFinderCallBack callBack);

    void showPlayerFinder(Activity activity);

    void getFbPicture(IFbPictureCallBack callBack);

    void getFbFriends(IFbFriendsCallBack callBack);

    void bindAccount(Activity activity);

    boolean supportBind();

    boolean isAccountBound(Activity activity);

    void setZmg(boolean value);

    void setDeeplinkCallback(IDeeplinkCallBack callBack);

    boolean supportScore();

    void showCustomizeScoreUi(Activity activity);

    void showPlayStoreScoreUi(Activity activity);

    /**
     * Registered listeners receive counts through
     * UnReadServiceMessageListener.onUnreadServiceMessages(int); removal takes the same listener
     * instance.
     */
    void addUnReadServiceMessageListener(UnReadServiceMessageListener listener);

    void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener);

    int getUnReadServiceMessageCount();

    JSONObject deviceInfo(Context context);

    void cpSaveCrashInfo(Context context, JSONObject jsonObject);
}
