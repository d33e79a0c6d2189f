/*
 * Connects the game's script layer to the AbMixSdk singleton. Static methods called from script
 * forward to the SDK. Static callback objects turn SDK results into named events that go back
 * through JsbBridgeWrapper.dispatchEventToScript. init must run first: its success callback sets
 * isInit, tells the script, registers the customer service listener and the reward video callback,
 * and preloads an ad unless CP debug is on. Payment, event tracking and questionnaire calls take
 * JSON strings and build SDK model objects from them; a parse failure drops the call with a log.
 * Feature calls check the matching support flag first.
 */
package com.cocos.game;

import android.util.Log;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.cocos.lib.JsbBridgeWrapper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetSeekSdk {
    //log tag
    private final static String logTagSDK = "== 来自gay帮的声音-SDK ==";
    //是否初始完成
    public static boolean isInit;

    /**
     * This callback is passed to AbMixSdk.init. It handles the init result, logout notices and
     * third-party bind results.
     */
    private final static ISdkBaseCallBack mISdkBaseCallBack = new ISdkBaseCallBack() {
        @Override
        public void onInitSuccess() {
            // The flag is set before anything else, so any later init() call returns early and
            // only repeats the "isInit" event.
            isInit = true;
            //初始化成功
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnInitSdkCallback", "isInit");
            //初始化客服
            NetSeekSdk.initCustomer();
            //初始化广告
            NetSeekSdk.initAd();
            //判断是否关闭预加载广告
            if(!AbMixSdk.getInstance().isCpDebug()){
                //预加载广告
                NetSeekSdk.preloadAd();
            }
        }

        // Failure uses the same event name as success, so the script tells them apart by the
        // payload: "isInit" or "0". isInit stays false, so init() can be called again to retry.
        @Override
        public void onInitFail(String errMsg) {
            //初始化失败
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnInitSdkCallback", "0");
        }

        // The script learns of logouts only through this event, whatever started the logout.
        @Override
        public void onLogout() {
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnLogoutCallback");
        }

        // The bound account list is only logged; nothing is sent to the script.
        @Override
        public void onBindResult(List<ThirdAccount> list) {
            Log.d(logTagSDK, list.toString());
        }
    };
    //客服监听
    private final static UnReadServiceMessageListener unReadServiceMessageListener = new UnReadServiceMessageListener() {
        @Override
        public void onUnreadServiceMessages(int count) {
            if(count>0){
                Log.d(logTagSDK,"收到消息:");
            }else{
                Log.d(logTagSDK,"消息已全部查看:");
            }
        }
    };
    //广告回调
    private final static IAdvertisementCallBack rewardVideoCallback = new IAdvertisementCallBack() {
        @Override
        public void onLoadSuccess() {

        }

        @Override
        public void onLoadFail(String errorMsg, String errorCode) {

        }

        @Override
        public void onShowAd() {
            //开始播放广告
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnAdCallback", "onShowAd");
        }

        @Override
        public void onCloseAd() {
            //关闭广告
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnAdCallback", "onCloseAd");
        }

        @Override
        public void onReward() {
            //广告完成奖励
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnShowAdCallback", "onReward");
        }
    };
    //退出回调
    private final static IExitAppCallBack exitCallBack = new IExitAppCallBack() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {
            //关闭Sdk
            AbMixSdk.getInstance().release();
            AppActivity.getAppContext().finish();
            // System.exit ends the process after the SDK is released and the activity is finished.
            // This is the same teardown order as clickExit.
            System.exit(0);

        }

        @Override
        public void showExit() {
            // The script is asked to show its own exit prompt and can then call clickExit to quit.
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnShowExitCallback");
        }
    };
    //登录回调
    private final static ILoginCallBack loginCallBack = new ILoginCallBack() {
        // The script receives a JSON string with uid, token, a fixed loginType, gameId and
        // channelId under the same "OnLoginCallback" event that failures use.
        @Override
        public void onLoginSuccess(AbLoginResult abLoginResult) {
            String uid = abLoginResult.getUid();
            String token = abLoginResult.getToken();
            Log.d(logTagSDK, "SDK登录成功");
            Log.d(logTagSDK, uid);
            Log.d(logTagSDK, abLoginResult.getGameId());
            Log.d(logTagSDK, abLoginResult.getChannel());

            //调用js端回调
            JSONObject getJsonObject = new JSONObject();
            try {
                getJsonObject.put("uid", uid);
                getJsonObject.put("token", token);
                getJsonObject.put("loginType", "yourong");
                getJsonObject.put("gameId", abLoginResult.getGameId());
                getJsonObject.put("channelId", abLoginResult.getChannel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If put threw part way, the keys added before the exception are still sent.
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnLoginCallback", getJsonObject.toString());
        }

        // The script tells failure from success by the errCode and errMsg keys, since the event
        // name is the same.
        @Override
        public void onLoginFail(String errCode, String errMsg) {
            Log.d(logTagSDK, "SDK登录失败");
            Log.d(logTagSDK, errCode);
            Log.d(logTagSDK, errMsg);
            JSONObject getJsonObject = new JSONObject();
            try {
                getJsonObject.put("errCode", errCode);
                getJsonObject.put("errMsg", errMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnLoginCallback", getJsonObject.toString());
        }
    };
    //支付回调
    private final static IPayCallBack payCallBack = new IPayCallBack() {
        // Success sends "1" and failure sends the error message on the same event, so the script
        // must treat only "1" as success.
        @Override
        public void onPaySuccess(PayResult payResult) {
            Log.d(logTagSDK, "支付成功");
            Log.d(logTagSDK, payResult.toString());
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnPayCallback", "1");
        }

        @Override
        public void onPayFail(String errCode, String errMsg) {
            Log.d(logTagSDK, "支付失败");
            Log.d(logTagSDK, errCode);
            Log.d(logTagSDK, errMsg);
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnPayCallback", errMsg);
        }
    };
    //问卷回调
    private final static IWebActivitiesCallBack iWebActivitiesCallBack = new IWebActivitiesCallBack() {
        @Override
        public void onOpenAct() {

        }

        @Override
        public void onCloseAct() {
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnQuestionnaireCallback");
        }
    };

    //初始化
    public static void init() {
        // When a repeat call comes after success, only the "isInit" event is sent again. After a
        // failure, the currency callback is set again and init runs again.
        Log.d(logTagSDK, "开始初始化");
        //初始化过
        if (isInit) {
            //调用js端回调
            JsbBridgeWrapper.getInstance().dispatchEventToScript("OnInitSdkCallback", "isInit");
            return;
        }
        //设置支付表回调
        AbMixSdk.getInstance().setCurrencyCallback(new ICurrencyCallBack() {
            @Override
            public void onCurrencySuccess(JSONObject jsonObject) {
                String currency = jsonObject.toString();
                Log.d(logTagSDK, "获取支付表");
                Log.d(logTagSDK, currency);
                //保存支付表
                SdkHelper.currency = currency;
                //调用js端回调
                JsbBridgeWrapper.getInstance().dispatchEventToScript("OnCurrencyCallBack", currency);
            }
        });
        //初始化
        AbMixSdk.getInstance().init(AppActivity.getAppContext(), mISdkBaseCallBack);
    }

    //登录
    public static void login() {
        //调用登录
        AbMixSdk.getInstance().login(loginCallBack);
    }

    //直接退出，不经过SDK退出流程
    public static void clickExit() {
        //关闭Sdk
        AbMixSdk.getInstance().release();
        // This skips the SDK exit flow and exitCallBack entirely but performs the same release,
        // finish and exit steps.
        AppActivity.getAppContext().finish();
        System.exit(0);
    }

    //退出游戏
    public static void exit() {
        // The outcome arrives on exitCallBack. showExit hands the prompt to the script, and
        // onFinish tears the app down.
        AbMixSdk.getInstance().exit(exitCallBack);
    }

    //登出
    public static void logout() {
        // Unsupported channels only log; the script gets no event back.
        if (supportLogout()) {
            //调用登出
            AbMixSdk.getInstance().logout();
        } else {
            Log.d(logTagSDK, "该渠道不支持登出");
        }
    }

    //用户中心
    public static void accountCenter() {
        if (supportAccountCenter()) {
            //显示用户中心
            AbMixSdk.getInstance().showAccountCenter(AppActivity.getAppContext());
        } else {
            Log.d(logTagSDK, "showAccountCenter: 该渠道不支持用户中心");
        }
    }

    //初始化客服
    private static void initCustomer() {
        // This is private and called only from onInitSuccess, so the listener is never added
        // before init succeeds.
        if (supportCustomerService()) {
            AbMixSdk.getInstance().addUnReadServiceMessageListener(unReadServiceMessageListener);
        }
    }

    //删除客服
    public static void removeCustomer() {
        // This removes the same listener object that initCustomer added.
        if (supportCustomerService()) {
            AbMixSdk.getInstance().removeUnReadServiceMessageListener(unReadServiceMessageListener);
        }
    }

    //显示客服
    public static void showCustomer() {
        if (supportCustomerService()) {
            //显示客服页面
            AbMixSdk.getInstance().showCustomerServicePage(AppActivity.getAppContext());
        } else {
            Log.d(logTagSDK, "该渠道不支持三方客服");
        }
    }

    //初始化广告
    private static void initAd() {
        // This is called only from onInitSuccess. Without it, ad show, close and reward events
        // would not reach the script.
        if(!supportAd())return;
        //设置广告回调
        AbMixSdk.getInstance().setRewardVideoCallback(rewardVideoCallback);
    }

    //预加载广告
    public static void preloadAd() {
        // It runs once on its own after init unless CP debug is on. It is public so the script can
        // load the next video after one is shown.
        if(!supportAd())return;
        //预加载广告
        AbMixSdk.getInstance().loadRewardVideo();
    }

    //判断是否可播放广告
    public static boolean isPreloadAd() {
        // When ads are unsupported this returns false, so the script can use this single check
        // before calling showAd.
        if(!supportAd())return false;
        return AbMixSdk.getInstance().isRewardVideoReady();
    }

    //显示广告
    public static void showAd() {
        // When ads are unsupported this returns with no event at all, so the script should call
        // isPreloadAd first.
        if(!supportAd())return;
        //显示广告
        AbMixSdk.getInstance().showRewardVideo();
    }

    //支付
    public static void pay(String pay) {
        // Values are passed to PayInfo through toString(). For example, an id of 1001 becomes
        // "1001", and a JSON null becomes the text "null" rather than failing.
        try {
            Log.d(logTagSDK, "调用支付准备");
            Log.d(logTagSDK, pay);
            // Every key read below must be present. A missing key throws JSONException, which is
            // caught here, so no payment starts and the script never gets OnPayCallback. price
            // is read with getInt, so 600, 600.0 and "600" all give 600 (a fraction is dropped);
            // a price that is no number throws JSONException. Server and zone IDs both come from
            // sId.
            JSONObject json = new JSONObject(pay);
            //生成订单
            PayInfo payInfo = new PayInfo();
            //设置商品ID
            payInfo.setCpProductId(json.get("id").toString());
            //设置商品价格
            payInfo.setCpPrice(json.getInt("price"));
            //设置货币代码
            payInfo.setCurrency(json.get("currency").toString());
            //设置商品名
            payInfo.setCpProductName(json.get("productName").toString());
            //设置服务器ID
            payInfo.setCpServerId(json.get("sId").toString());
            //设置分区ID
            payInfo.setCpZoneId(json.get("sId").toString());
            //角色ID
            payInfo.setCpRoleId(json.get("roleId").toString());
            //设置扩展数据
            payInfo.setCpExtension(json.get("extra").toString());
            //设置回调地址
            payInfo.setCpCallbackUrl(json.get("payback").toString());
            //设置SDK参数
            payInfo.setSdkParam(json.get("sdkParam").toString());
            //设置SDK订单号
            payInfo.setSdkOrderId(json.get("sdkOrderId").toString());

            // This is reached only when every key above was read. The result then arrives on
            // payCallBack.
            Log.d(logTagSDK, "调用支付开始");
            //调用支付
            AbMixSdk.getInstance().pay(payInfo, payCallBack);
        } catch (JSONException e) {
            Log.d(logTagSDK, "支付异常");
            e.printStackTrace();
        }
    }

    //打点
    public static void setEvent(String event) {
        // roleId, roleName, roleLevel and zoneName are kept as strings, while zoneId "12" or 12 is
        // stored as the int 12. Example: {"roleId":"", ...} leaves roleId unset but still sends
        // the event.
        try {
            Log.d(logTagSDK, "调用埋点准备");
            Log.d(logTagSDK, event);
            // Every key below must exist even when unused. An empty string skips that setter; a
            // missing key aborts the whole event. Once non-empty, zoneId, serverId, roleCreateTime
            // and type are read as numbers, given as JSON numbers or as numeric strings; any other
            // value throws JSONException and aborts the event.
            JSONObject json = new JSONObject(event);
            //角色信息
            UserRoleInfo roleInfo = new UserRoleInfo();
            //角色ID
            if (!json.get("roleId").toString().isEmpty())
                roleInfo.setRoleId(json.get("roleId").toString());
            //角色名字
            if (!json.get("roleName").toString().isEmpty())
                roleInfo.setRoleName(json.get("roleName").toString());
            //角色等级
            if (!json.get("roleLevel").toString().isEmpty())
                roleInfo.setRoleLevel(json.get("roleLevel").toString());
            //设置分区ID
            if (!json.get("zoneId").toString().isEmpty())
                roleInfo.setZoneId(json.getInt("zoneId"));
            //设置分区名字
            if (!json.get("zoneName").toString().isEmpty())
                roleInfo.setZoneName(json.get("zoneName").toString());
            //设置服务器ID
            if (!json.get("serverId").toString().isEmpty())
                roleInfo.setServerId(json.getInt("serverId"));
            //设置服务器名字
            if (!json.get("serverName").toString().isEmpty())
                roleInfo.setServerName(json.get("serverName").toString());
            //角色创建时间
            if (!json.get("roleCreateTime").toString().isEmpty())
                roleInfo.setRoleCreateTime(json.getLong("roleCreateTime"));

            //事件名
            String customEvent = json.get("eventName").toString();
            //空字符串转为null
            if (customEvent.isEmpty()) customEvent = null;

            // An empty eventName has already been turned into null.
            Log.d(logTagSDK, "调用埋点开始");
            //调用埋点
            AbMixSdk.getInstance().setEvent(json.getInt("type"), customEvent, roleInfo);
        } catch (JSONException e) {
            // Any missing key or non-numeric field lands here, and no event is sent to the SDK.
            Log.d(logTagSDK, "埋点异常");
            e.printStackTrace();
        }
    }

    //获取sdk的配置消息
    public static String getPurchaseSdkInfo() {
        // The SDK's string is logged and returned to the caller unchanged.
        String sdkInfo = AbMixSdk.getInstance().getPurchaseSdkInfo(AppActivity.getAppContext());
        Log.d(logTagSDK, "获取 SdkInfo");
        Log.d(logTagSDK, sdkInfo);
        return sdkInfo;
    }

    //问卷
    public static void showQuestionnaire(String js) {
        // activityId, roleId and serverId are all required; if any is missing, the SDK is never
        // called. The category is fixed, and only closing the page is reported back to the script.
        try {
            Log.d(logTagSDK, "调用问卷准备");
            Log.d(logTagSDK, js);
            JSONObject json = new JSONObject(js);

            WebActivitiesInfo webActivitiesInfo = new WebActivitiesInfo();
            //活动ID
            webActivitiesInfo.activityId = json.get("activityId").toString();
            //角色ID
            webActivitiesInfo.roleId = json.get("roleId").toString();
            //区服ID
            webActivitiesInfo.serverId = json.get("serverId").toString();
            //类型
            webActivitiesInfo.category = "survey ";
            //调用问卷
            AbMixSdk.getInstance().showWebActivities(AppActivity.getAppContext(), webActivitiesInfo, iWebActivitiesCallBack);
        } catch (JSONException e) {
            Log.d(logTagSDK, "问卷异常");
            e.printStackTrace();
        }
    }

    //社区
    public static void showForum() {
        // Unsupported channels only log; nothing is sent to the script.
        if (supportForum()) {
            //显示社区
            AbMixSdk.getInstance().showForum(AppActivity.getAppContext());
        } else {
            Log.d(logTagSDK, "该渠道不支持社区");
        }
    }

    //评分
    public static void showScore() {
        // An unsupported channel gives no log and no event; the call simply does nothing.
        if (AbMixSdk.getInstance().supportScore()) {
            AbMixSdk.getInstance().showPlayStoreScoreUi(AppActivity.getAppContext());
        }
    }

    //获取渠道ID
    public static int getChannelId() {
        return AbMixSdk.getInstance().getCurrChannel();
    }

    // 是否支持退登
    public static boolean supportLogout() {
        return AbMixSdk.getInstance().supportLogout();
    }

    // 是否支持三方用户中心
    public static boolean supportAccountCenter() {
        return AbMixSdk.getInstance().supportAccountCenter();
    }

    // 是否支持广告
    public static boolean supportAd() {
        // The SDK reports ad support as an int, and only the value 1 counts as supported.
        return AbMixSdk.getInstance().supportAd() == 1;
    }

    // 是否支持论坛
    public static boolean supportForum() {
        // As with ads, forum support is an int where only 1 means supported. The other support
        // checks return the SDK's boolean directly.
        return AbMixSdk.getInstance().supportForum() == 1;
    }

    // 是否支持客服
    public static boolean supportCustomerService() {
        return AbMixSdk.getInstance().supportCustomerService();
    }

    //是否有客服信息没有看过
    public static boolean hasCustomerMsgUnread() {
        // This asks the SDK for the current count directly instead of relying on the listener, so
        // it works even when the listener only logs.
        return AbMixSdk.getInstance().getUnReadServiceMessageCount() > 0;
    }

}
