/*
 * Gives games one static entry point whose instance methods mostly log the call through LogUtil.iT
 * and forward it unchanged to an IAbSdk. getInstance builds the singleton and wraps the AbSdkImpl
 * singleton in a dynamic proxy whose invocation handler is an SdkProxy, so forwarded calls pass
 * through SdkProxy before reaching the implementation. implInstance is set only inside
 * getInstance, so every forwarding method needs getInstance to have run first. A few methods skip
 * the proxy: getPurchaseSdkInfo calls AppPay directly, isCpDebug calls AbSdkImpl directly, and
 * initH5Sdk does nothing.
 */
package com.aq.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.aq.sdk.base.utils.LogUtil;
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
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IAbSdk;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.proxy.SdkProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class AbMixSdk {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AbMixSdk mixSDK = null;
	/**
	 * The proxy that every forwarding method calls; it stays null until getInstance runs, and
	 * being static it is shared by all callers.
	 */
	private static IAbSdk implInstance;
	private static String TAG = "AbMixSdk";

	/**
	 * Only the first call builds the proxy; later calls return the stored object without touching
	 * AbSdkImpl again.
	 */
	public static AbMixSdk getInstance() {
		if (mixSDK == null) {
			mixSDK = new AbMixSdk();
			AbSdkImpl abSdk = AbSdkImpl.getInstance();

			InvocationHandler handler = new SdkProxy(abSdk);
			// The proxy implements exactly the interfaces that AbSdkImpl's own class declares;
			// getInterfaces leaves out those inherited from superclasses, so the cast to IAbSdk
			// holds only if that class lists IAbSdk directly.
			implInstance = (IAbSdk) Proxy.newProxyInstance(
					abSdk.getClass().getClassLoader(),
					abSdk.getClass().getInterfaces(),
					handler);
		}
		return mixSDK;
	}

	/**
	 * 初始化
	 * @param activity
	 * @param sdkBaseCallBack 回调接口
	 */
	public void init(Activity activity,ISdkBaseCallBack sdkBaseCallBack){
		LogUtil.iT(TAG, "init activity:"+activity+",listener:"+sdkBaseCallBack);
		// Maps to prepareInit, passing the activity and the callback that receives the result.
		implInstance.prepareInit(activity,sdkBaseCallBack);
	}

	/**
	 * 登出
	 */
	public void logout(){
		LogUtil.iT(TAG, "logout:");
		implInstance.logout();
	}

	/**
	 * 登录
	 * @param loginCallBack 回调接口
	 */
	public void login(ILoginCallBack loginCallBack){
		LogUtil.iT(TAG, "login loginCallBack:"+loginCallBack);
		implInstance.login(loginCallBack);
	}

	/**
	 * 支付
	 *
	 * @param payInfo
	 * @param payCallBack 回调接口
	 */

	public void pay(PayInfo payInfo,IPayCallBack payCallBack){
		LogUtil.iT(TAG, "pay purchaseInfo:"+payInfo+",payCallBack:"+payCallBack);
		// Maps to the implementation's purchase method.
		implInstance.purchase(payInfo,payCallBack);
	}


	/**
	 * 支付
	 *
	 * @param payInfo
	 * @param payCallBack 回调接口
	 */

	public void payClientOrder(PayInfo payInfo,IPayCallBack payCallBack){
		LogUtil.iT(TAG, "payClientOrder  purchaseInfo:"+payInfo+",payCallBack:"+payCallBack);
		// Maps to purchaseClientOrder.
		implInstance.purchaseClientOrder(payInfo,payCallBack);
	}

	/**
	 * 展示协议
	 *
	 * @param activity
	 * @param logo
	 */
	public void showAgreement(Activity activity,String logo) {
		// Forwarded without a log line, unlike most methods here.
		implInstance.showAgreement(activity, logo);
	}

	/**
	 * 退出游戏
	 * @param exitAppCallBack 回调接口
	 */
	public void exit(IExitAppCallBack exitAppCallBack){
		LogUtil.iT(TAG, "exit listener:"+exitAppCallBack);
		implInstance.exit(exitAppCallBack);
	}
	
	/**
	 * 释放资源
	 */
	public void release(){
		LogUtil.iT(TAG, "release:");
		implInstance.release();
	}

	/**
	 * 生命周期创建
	 */
	public void onCreate() {
		// onCreate is forwarded without a log line, unlike the other lifecycle methods.
		implInstance.onCreate();
	}

	/**
	 * 生命周期暂停
	 */

	public void onPause() {
		LogUtil.iT(TAG, "onPause:");
		implInstance.onPause();
	}
	/**
	 * 生命周期停止
	 */

	public void onStop() {
		LogUtil.iT(TAG, "onStop:");
		implInstance.onStop();
	}
	/**
	 * 生命周期继续
	 */

	public void onResume() {
		LogUtil.iT(TAG, "onResume:");
		implInstance.onResume();
	}
	/**
	 * 生命周期启动
	 */

	public void onStart() {
		LogUtil.iT(TAG, "onStart:");
		implInstance.onStart();
	}
	/**
	 * 生命周期重启
	 */

	public void onRestart() {
		LogUtil.iT(TAG, "onRestart:");
		implInstance.onRestart();
	}
	/**
	 * 生命周期销毁
	 */

	public void onDestroy() {
		LogUtil.iT(TAG, "onDestroy:");
		implInstance.onDestroy();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.iT(TAG, "onConfigurationChanged newConfig:"+newConfig);
		implInstance.onConfigurationChanged(newConfig);
	}

	/**
	 * 收到的最新意图方法
	 * @param intent
	 */
	public void onNewIntent(Intent intent) {
		LogUtil.iT(TAG, "onNewIntent intent:"+intent);
		implInstance.onNewIntent(intent);
	}

	/**
	 * 远程操作回执信息
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode,
										 Intent data) {
		LogUtil.iT(TAG, "onActivityResult requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
		// All three values are forwarded unchanged, so the implementation sees the request code
		// the activity received.
		implInstance.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 权限申请返回
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */

	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		LogUtil.iT(TAG, "onRequestPermissionsResult requestCode:"+requestCode+",permissions："+permissions+",grantResults:"+grantResults);
		implInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onBackPressed() {
		LogUtil.iT(TAG, "onBackPressed:");
		implInstance.onBackPressed();
	}

	//Get game's id
	public int getSdkAppId(){
		// The id is fetched twice, once for the log and once for the return value, so the
		// implementation's getter runs two times per call.
		LogUtil.iT(TAG, "getSDKAppID:"+implInstance.getSdkAppId());
		return implInstance.getSdkAppId();
	}

	//Get sub game's id
	public int getSubSdkAppId(){
		// Same double call as getSdkAppId.
		LogUtil.iT(TAG, "getSubSDKAppId:"+implInstance.getSubSdkAppId());
		return implInstance.getSubSdkAppId();
	}

	//Get channel's id
	public int getCurrChannel() {
		// Same double call as getSdkAppId.
		LogUtil.iT(TAG, "getCurrChannel:"+implInstance.getCurrChannel());
		return implInstance.getCurrChannel();
	}

	/**
	 * show account Center
	 */
	public void showAccountCenter(Activity activity){
		LogUtil.iT(TAG, "showAccountCenter:"+activity);
		// The activity is only logged; the implementation's showAccountCenter takes no argument.
		implInstance.showAccountCenter();
	}

	/**
	 * 分享
	 *
	 * @param context
	 * @param shareInfo
	 * @param shareCallBack
	 */
	public void share(Activity context, ShareInfo shareInfo, IShareCallBack shareCallBack){
		LogUtil.iT(TAG, "share context:"+context+",params:"+shareInfo+",shareCallback:"+shareCallBack);
		// The caller's activity is passed through as the context for sharing.
		implInstance.share(context,shareInfo,shareCallBack);
	}

	public void shareNative(Activity activity, NativeShareInfo nativeShareInfo, INativeShareCallBack shareCallBack) {
		// Forwarded without a log line, unlike share.
		implInstance.shareNative(activity,nativeShareInfo,shareCallBack);
	}

	public void showWebActivities(Activity context,WebActivitiesInfo webActivitiesInfo, IWebActivitiesCallBack webActivitiesCallBack){
		LogUtil.iT(TAG, "showWebActivities");
		implInstance.showWebActivities(context, webActivitiesInfo, webActivitiesCallBack);
	}

	/**
	 *
	 * @param context 展示论坛
	 *
	 */
	public void showForum(Activity context){
		LogUtil.iT(TAG, "showForum: ");
		implInstance.showForum(context);
	}


	/**
	 *
	 * @param context 展示带消息的论坛
	 *
	 */
	public void showForumWithControl(Activity context){
		LogUtil.iT(TAG, "showForumWithControl: ");
		implInstance.showForumWithControl(context);
	}

	public void setFirebaseTokenListener(IFirebaseMessageCallBack iFirebaseMessageCallBack) {
		LogUtil.iT(TAG, " IFirebaseMessageListener called ");
		 implInstance.setFirebaseTokenListener(iFirebaseMessageCallBack);
	}

	/**
	 * eventName is passed on but left out of the log line.
	 */
	public void setEvent(int eventId, String eventName, UserRoleInfo userRoleInfo) {
		LogUtil.iT(TAG, "submitEvent event: type = " + eventId + ",extra:" + userRoleInfo);
		implInstance.setEvent(eventId,eventName,userRoleInfo);
	}

	public void loadRewardVideo() {
		LogUtil.iT(TAG, "loadRewardVideo ");
		implInstance.loadRewardVideo();
	}

	public void showRewardVideo() {
		LogUtil.iT(TAG, "showRewardVideo  ");
		implInstance.showRewardVideo();
	}


	public boolean isRewardVideoReady() {
		LogUtil.iT(TAG, "isRewardVideoReady");
		// Returns the implementation's readiness flag directly; nothing is cached here.
		return implInstance.isRewardVideoReady();
	}

	public void setRewardVideoCallback(IAdvertisementCallBack advertisementCallBack) {
		LogUtil.iT(TAG, "setRewardVideoCallback  ");
		implInstance.setRewardVideoCallback(advertisementCallBack);
	}

	public String getAndroidId(){
		return implInstance.getAndroidId();
	}

	//Get deviceId
	public String getImei(Context context){
		return implInstance.getImei(context);
	}

	//Get advertising id
	public String getAdId(Context context){
		return implInstance.getAdId(context);
	}




	/**
	 * Has an empty body: neither the activity nor the callback is used, and nothing is forwarded
	 * or logged.
	 */
	public void initH5Sdk(Activity activity, ISdkBaseCallBack sdkBaseCallBack){}

	public boolean supportLogout() {
		return implInstance.supportLogout();
	}

	public boolean supportAccountCenter() {
		return implInstance.supportAccountCenter();
	}

	/**
	 * Capability queries return the implementation's value unchanged; supportForum, supportAd,
	 * supportQq and supportShare return int rather than boolean.
	 */
	public int supportForum() {
		return implInstance.supportForum();
	}

	public void showWebView(Activity activity, String url) {
		implInstance.showWebView(activity, url);
	}

	public int supportAd() {
		return implInstance.supportAd();
	}

	public int supportQq() {
		return implInstance.supportQq();
	}

	//Point
	public void setObtainPointCallBack(IObtainPointCallBack obtainPointCallBack) {
		implInstance.setObtainPointCallBack(obtainPointCallBack);
	}

	/**
	 * Application 生命周期 attachBaseContext
	 * @param application
	 * @param base
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
		// Application-level hooks take the Application rather than an Activity and are forwarded
		// without a log line.
		implInstance.onAppAttachBaseContext(application, base);
	}

	/**
	 * Application 生命周期 onCreate
	 */
	public void onAppCreate(Application application) {
		implInstance.onAppCreate(application);
	}

	/**
	 * app的配置变更
	 * @param newConfig
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		implInstance.onAppConfigurationChanged(application, newConfig);
	}

	//Share function
	public int supportShare() {
		return implInstance.supportShare();
	}

	public String vmpSign(String input){
		// The input goes to the implementation unchanged and its result is returned as is.
		return implInstance.vmpSign(input);
	}

	public String getPurchaseSdkInfo(Context context) {
		// Skips implInstance and its proxy and reads from the AppPay singleton, so it does not
		// depend on implInstance being set.
		return AppPay.getInstance().getPurchaseSdkInfo(context);
	}

	public boolean isCpDebug() {
		// Calls AbSdkImpl directly rather than through the proxy, so SdkProxy does not see this
		// call.
		return AbSdkImpl.getInstance().isCpDebug();
	}

	public boolean supportCustomerService() {
		return implInstance.supportCustomerService();
	}

	public void showCustomerServicePage(Activity activity) {
		implInstance.showCustomerServicePage(activity);
	}

	public void openServiceWithUrl(Activity activity, String url) {
		implInstance.openServiceWithUrl(activity, url);
	}

	public void setCurrencyCallback(ICurrencyCallBack currencyCallBack) {
		implInstance.setCurrencyCallback(currencyCallBack);
	}

	public void showNetworkTestPage(Activity activity) {
		implInstance.showNetworkTestPage(activity);
	}

	public void setPlayerFinderCallback(IPlayerFinderCallBack callback) {
		implInstance.setPlayerFinderCallback(callback);
	}

	public void showPlayerFinder(Activity activity) {
		implInstance.showPlayerFinder(activity);
	}

	public void getFbPicture(IFbPictureCallBack iFbPictureCallBack) {
		implInstance.getFbPicture(iFbPictureCallBack);
	}

	public void bindAccount(Activity activity) {
		implInstance.bindAccount(activity);
	}

	public boolean supportBind() {
		return implInstance.supportBind();
	}

	public boolean isAccountBound(Activity activity) {
		return implInstance.isAccountBound(activity);
	}

	public void setZmg(boolean value) {
		implInstance.setZmg(value);
	}

	public void setDeeplinkCallback(IDeeplinkCallBack callback) {
		implInstance.setDeeplinkCallback(callback);
	}

	public boolean supportScore() {
		return implInstance.supportScore();
	}

	public void showCustomizeScoreUi(Activity activity) {
		implInstance.showCustomizeScoreUi(activity);
	}

	public void showPlayStoreScoreUi(Activity activity) {
		implInstance.showPlayStoreScoreUi(activity);
	}

	public void getFbFriends(IFbFriendsCallBack iFbFriendsCallBack) {
		implInstance.getFbFriends(iFbFriendsCallBack);
	}

	public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
		// Adding and removing listeners are forwarded as separate calls; this class keeps no
		// listener list itself.
		implInstance.addUnReadServiceMessageListener(listener);
	}

	public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
		implInstance.removeUnReadServiceMessageListener(listener);
	}

	public int getUnReadServiceMessageCount() {
		// The count comes straight from the implementation on each call.
		return implInstance.getUnReadServiceMessageCount();
	}

	public String getUserId(){
		return implInstance.getUserId();
	}
	public String getToken(){
		return implInstance.getToken();
	}

	public JSONObject deviceInfo (Context context) {
		// Returns the implementation's JSONObject as is.
		return implInstance.deviceInfo(context);
	}

	public void cpSaveCrashInfo(Context context, JSONObject jsonObject) {
		LogUtil.iT(TAG, "cpSaveCrashInfo:"+jsonObject);
		// The whole crash JSON is logged before it is forwarded.
		implInstance.cpSaveCrashInfo(context, jsonObject);
	}
}
