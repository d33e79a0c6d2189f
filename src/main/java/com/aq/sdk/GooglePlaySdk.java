package com.aq.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aq.sdk.adapter.BaseChannelSdkAdapter;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.google.AgeDialog;
import com.aq.sdk.google.AgeTipDialog;
import com.aq.sdk.google.SkuDetailUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IEnterGameListener;
import com.aq.sdk.itfaces.IOrderFailCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.payment.PaymentManager;
import com.aq.sdk.payment.callback.PaymentCallback;
import com.aq.sdk.payment.model.Payment;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.plug.AppUser;
import com.aq.sdk.task.CheckOrderTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * payInfo, setPayInfo, getChannelPayInfo, onChannelPaySuccess, onChannelPayFail and queryOrder
 * come from BaseChannelSdkAdapter; this class feeds Play billing results into them.
 */
public class GooglePlaySdk extends BaseChannelSdkAdapter {

    public static final String PAY_SDK_NAME = "google";
    static final String TAG = GooglePlaySdk.class.getSimpleName();
    /**
     * Both URLs are built once, when the class initializes, so AbSdkImpl must already hold the
     * host and app id by then; for example, host plus "/sdk/business/callback/" plus the app id
     * plus "/google".
     */
    public static final String BASE_URL = AbSdkImpl.getInstance().getHost();
    public static final String CALLBACK_URL = BASE_URL + "/sdk/business/callback/" + AbSdkImpl.getInstance().getSdkAppId() + "/google";
    /**
     * Set to true only by a successful billing setup and to false on disconnect; googlePay refuses
     * to start while false.
     */
    private boolean connected = false;
    private BillingClient billingClient;
    /**
     * Filled asynchronously by the SkuDetailUtil callback, so it stays null until that query
     * returns; it serves as the fallback for price and currency lookup.
     */
    private List<SkuDetails> skuDetailsList;
    private Activity mContext;
    /**
     * The SKU queried live for the current pay; getDkuDetailsForPayCode checks it before
     * skuDetailsList.
     */
    private SkuDetails skuDetail;
    /**
     * Becomes true on the first enterGame while connected and never resets; it gates the purchase
     * query in the activity onStart callback.
     */
    private boolean entergame;
    private Purchase purchase;
    /**
     * Last result string from CheckOrderTask; consume treats "00000" as verified, and each new
     * verification overwrites it.
     */
    private String checkOrderCode;
    public UserRoleInfo extraData;
    /**
     * When false, currency info from the SKU query is logged but not passed to AppPay.
     */
    private boolean callbackCurrencySwitch = false;

    private GooglePlaySdk() {
        super(PAY_SDK_NAME);
    }

    private static GooglePlaySdk instance = null;

    /**
     * Lazy singleton without synchronization, so it relies on being first called from a single
     * thread.
     */
    public static GooglePlaySdk getInstance() {
        if (instance == null) {
            instance = new GooglePlaySdk();
        }
        return instance;
    }

    @Override
    public void initSdk(Activity activity, SdkConfig appConfiguration) {
        // Must be assigned before connection(), since the BillingClient builder takes this
        // activity.
        mContext = activity;

        LogUtil.iT(TAG, "initChannelSDK");

        // 用于配置是否打开谷歌商城货币单位信息的回调
        callbackCurrencySwitch = CommonUtils.getOpen(appConfiguration.getInt("openCurrencyListener"));

        // Setup completes asynchronously, so onInitSuccess below is reported before the billing
        // connection is known to be up.
        connection(true);

        // extraData is refreshed on every role entry only while connected; the unconsumed purchase
        // query runs just on the first such entry.
        AppUser.getInstance().setEnterGameListener(new IEnterGameListener() {
            @Override
            public void enterGame(UserRoleInfo userRoleInfo) {
                if (connected) {
                    extraData = userRoleInfo;
                    if (!entergame) {
                        entergame = true;
                        //首次进入游戏时查询订单
                        queryPurchase();
                    } else {
                        LogUtil.iT(TAG, "非第一次进有游戏");
                    }
                } else {
                    LogUtil.iT(TAG, "进入游戏，gp初始化失败");
                }
            }
        });
        //渠道SDK初始化成功
        AbSdkImpl.getInstance().onInitSuccess();
    }

    /**
     * Each call builds a new BillingClient and replaces the field. init is true only from initSdk,
     * so reconnects from a failed pay do not register the activity callback again or reload the
     * SKU list. A non-OK setup code leaves connected unchanged.
     */
    private void connection(boolean init) {
        billingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases()  //启用挂起的购买 初始化购买对象
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    LogUtil.iT(TAG, "onBillingSetupFinished " + "init:" + init);
                    //google商店连接成功，首次连接时进行Sku查询
                    connected = true;
                    if (init) {
                        setActivityCallback();
                        getSkuDetail();
                    }
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, nothing reconnects here; the next googlePay sees connected
                // false and calls connection(false).
                LogUtil.iT(TAG, "onBillingServiceDisconnected");
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                connected = false;

            }
        });
    }

    //验证谷歌商品信息查询
    private void getSkuDetail() {
        // The callback is registered before the query starts so no result is missed; the SKU list
        // is kept for later currency and price lookup during verification.
        SkuDetailUtil.getInstance().setCallback(new SkuDetailUtil.SkuDetailCallback() {
            @Override
            public void onCurrencySuccess(JSONObject object) {
                LogUtil.iT(TAG, "是否打开下发给cp货币单位信息开关:" + callbackCurrencySwitch + "\n" + "返回给cp的货币单位信息:" + object);
                //回调给cp货币单位信息
                if(callbackCurrencySwitch){
                    LogUtil.iT(TAG, "成功返回给cp的货币单位信息:" + object);
                    AppPay.getInstance().onCurrencySuccess(object);
                }
            }
            @Override
            public void onSkuDetailsListSuccess(List<SkuDetails> data) {
                LogUtil.iT(TAG, "onSkuDetailsListSuccess");
                skuDetailsList = data;
            }
        });
        SkuDetailUtil.getInstance().getSkuDetail(mContext, billingClient);
    }

    /**
     * 获取当前商品的币种,比如美元，欧元等
     */
    private String getCurrencyCode(String payCode) {
        // Returns null when neither the pay-time SKU nor the loaded list matches payCode, and that
        // null is then sent as currencyCode.
        SkuDetails skuDetails = getDkuDetailsForPayCode(payCode);
        if (skuDetails != null) {
            LogUtil.iT(TAG, " getCurrencyCode  skuDetails.getPriceCurrencyCode=" + skuDetails.getPriceCurrencyCode());
            return skuDetails.getPriceCurrencyCode();
        }
        return null;
    }

    /**
     * 获取当前商品的价格
     */
    private String getPrice(String payCode) {
        SkuDetails skuDetails = getDkuDetailsForPayCode(payCode);
        String priceStr = "";
        if (skuDetails != null) {
            //当前商品的价格单位为微 1:100万
            double d1 = skuDetails.getOriginalPriceAmountMicros() / 1000000d;
            priceStr = String.format(Locale.ENGLISH, "%.2f", d1);
            LogUtil.iT(TAG, "getPrice  priceStr=" + priceStr);
            return priceStr;
        }
        return priceStr;
    }

    @Override
    public void pay(PayInfo payInfo) {
        LogUtil.iT(TAG, "pay   id=" + payInfo.getCpProductId() + ";price=" + payInfo.getCpPrice() + ",currency:" + payInfo.getCurrency());
        // Clearing initSearch makes purchases verified from now on carry orderComplement true,
        // until the next queryPurchase sets it back.
        initSearch = false;
        setPayInfo(payInfo);
        // PaymentManager picks the payment method and reports the choice through mPaymentCallback.
        PaymentManager.getInstance().invokePayments(mContext, payInfo, mPaymentCallback);
    }

    /**
     * Google pay uses the stored payInfo, another method is only logged, cancel reports a failure,
     * and finish schedules a delayed order check.
     */
    PaymentCallback mPaymentCallback = new PaymentCallback() {
        @Override
        public void googlePay() {
            GooglePlaySdk.this.googlePay(GooglePlaySdk.this.payInfo);
        }

        @Override
        public void otherPay(Payment payment) {
            //调用其它渠道SDK
            LogUtil.iT(TAG, "选择其他支付：" + payment);
        }

        @Override
        public void cancelPay() {
            onGooglePayFail("取消支付");
        }

        @Override
        public void finishPay() {
            LogUtil.iT(TAG, "结束支付：");
            checkOrder();
        }
    };

    private void googlePay(PayInfo payInfo) {
        if (mContext == null) {
            LogUtil.iT(TAG, "初始化失败");
            onGooglePayFail("初始化失败");
            return;
        }
        if (!connected) {
            LogUtil.iT(TAG, "失去连接");
            onGooglePayFail("失去连接");
            // This attempt is already reported as failed; the rebuilt client only serves the next
            // pay.
            connection(false);
            return;
        }
        boolean serverOrder = false;
        // A server order is signalled either by a non-empty sdk order id or by sdkParam containing
        // the server-order marker.
        if (payInfo.getSdkParam() != null && payInfo.getSdkParam().contains(CommonConstants.CODE_SDKORDER_SERVER)) {
            serverOrder = true;
        }
        //下单
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())&& !serverOrder) {   //客户端下单
            // Client-side order: failures carry a code and tips into onGoogleOrderFail, which may
            // show an age dialog instead of failing outright.
            LogUtil.iT(TAG, "客户端下单");
            //客户端下单
            getChannelPayInfo(new BaseVerifyInfo(), payInfo, new IOrderFailCallBack(){
                @Override
                public void onOrderFail(ResponseResult<ThirdOrderResponseData> responseResult) {
                    onGoogleOrderFail(responseResult.code,responseResult.tips);
                }
            });
        } else {
            LogUtil.iT(TAG, "服务端下单");
            //服务端下单
            String sdkParam = payInfo.getSdkParam();
            Type type = new TypeToken<ThirdOrderResponseData>() {}.getType();
            // sdkParam is parsed as ThirdOrderResponseData JSON, and its orderId is replaced with
            // the sdk order id from payInfo. For example, code "A0312" stops the pay and shows
            // AgeDialog through onGoogleOrderFail.
            ThirdOrderResponseData orderData = GsonFactory.getSingletonGson().fromJson(sdkParam, type);
            orderData.orderId = payInfo.getSdkOrderId();
            if("A0312".equals(orderData.code)){ //日服年龄未确认
                LogUtil.iT(TAG, "日服年龄未确认");
                //不作什么处理，直接回调服务端下单错误
                onGoogleOrderFail(orderData.code,orderData.tips);
            }else{
                parseChannelPayInfo(orderData);
            }
        }
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData result) {
        googlePay(result);
    }

    //谷歌查询SkuDetails
    private void googlePay(ThirdOrderResponseData result) {
        // payCode from extraParam is the Play product id; only that one INAPP SKU is queried live,
        // and the first result becomes skuDetail before the flow is launched.
        String payCode = result.extraParam.get("payCode");
        if (TextUtils.isEmpty(payCode)) {
            LogUtil.iT(TAG, "服务端返回payCode 为空，请检查计费点是否配置");
            onGooglePayFail("payCode is null");
            return;
        }
        if (TextUtils.isEmpty(result.orderId)) {
            LogUtil.iT(TAG, "服务端返回orderId 为空，请重新下单或重启游戏");
            onGooglePayFail("orderId is null");
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(payCode);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // leverage querySkuDetailsAsync
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        LogUtil.iT(TAG, "实时查询计费点信息返回结果：getResponseCode() :" + billingResult.getResponseCode() + "; list：" + skuDetailsList);
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                skuDetail = skuDetailsList.get(0);
                                payGoogleV3(skuDetail, result.orderId);
                            }else{
                                onGooglePayFail("SkuDetails 获取失败");
                            }
                        } else {
                            onGooglePayFail("SkuDetails 获取失败");
                        }
                    }
                });
    }

    /**
     * "A0312" shows AgeDialog with the current payInfo, "A0424" shows AgeTipDialog with the
     * message, and any other code fails the pay with msg.
     */
    private void onGoogleOrderFail(String code, String msg){
        LogUtil.iT(TAG, "onGoogleOrderFail 下单失败code:"+code+"; msg:"+msg);
        switch (code){
            case "A0312":
                //日服年龄未确认，弹出年龄确认框
                new AgeDialog(mContext, payInfo).show();
                break;
            case "A0424":
                //弹出年龄提示框
                new AgeTipDialog(mContext,msg).show();
                break;
            default:
                onGooglePayFail(msg);
        }
    }
    /**
     * True after queryPurchase and false after pay; sendPurchaseDataToServer maps it to
     * orderComplement.
     */
    private boolean initSearch;

    /**
     * Lookup order: the SKU fetched for the current pay if its id matches, then the list loaded at
     * init, otherwise null.
     */
    private SkuDetails getDkuDetailsForPayCode(String payCode) {
        //使用下单的skuDetail对象
        if (skuDetail != null && skuDetail.getSku().equals(payCode)) {
            //存在直接返回
            LogUtil.iT(TAG, "下单的skuDetail存在，直接返回");
            return skuDetail;
        } else {
            //下单时的skuDetail对象为空，初始化查询到的
            LogUtil.iT(TAG, "下单时的skuDetail对象为空，初始化查询到的");
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                for (SkuDetails details : skuDetailsList) {
                    if (details.getSku().equals(payCode)) {
                        return details;
                    }
                }
                return null;
            } else {//为空
                LogUtil.iT(TAG, "skuDetailsList is empty ");
                return null;
            }
        }
    }

    private void payGoogleV3(SkuDetails skuDetails, String orderId) {
        LogUtil.iT(TAG, "skuDetails.getSku():  " + skuDetails.getSku() + " ; skuDetails.getPrice():  " + skuDetails.getPrice());
        if (TextUtils.isEmpty(orderId)) {
            LogUtil.iT(TAG, "服务端返回orderId 为空，请重新下单或重启游戏");
            onGooglePayFail("orderId is null");
            return;
        }
        BillingFlowParams billingFlowParams =
                BillingFlowParams.
                        newBuilder()
                        .setSkuDetails(skuDetails).
                        setObfuscatedAccountId(orderId)
                        .setObfuscatedProfileId(orderId)
                        .build();

        // Only SERVICE_DISCONNECTED is handled here; success, cancel and other errors arrive
        // through purchasesUpdatedListener.
        BillingResult result = billingClient.launchBillingFlow(mContext, billingFlowParams);
        LogUtil.iT(TAG, "BillingResult  result.getResponseCode():  " + result.getResponseCode() + "; ");
        // The client is rebuilt and this attempt is reported as failed.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            connection(false);
            onGooglePayFail("失去连接");
        }
    }

    //支付Google失败
    public void onGooglePayFail(String msg) {
        // Always reports against the current payInfo field, not a snapshot.
        onChannelPayFail(payInfo, msg);
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     * 支付成功、取消或失败时的回调, 该回调仅代表google回调成功，并不代表支付成功与否
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // OK with a null or empty list does nothing; otherwise only the first purchase is
            // verified, while cancel and other codes fail the pay.
            int responseCode = billingResult.getResponseCode();
            LogUtil.iT(TAG, "onPurchasesUpdated ResponseCode:" + responseCode + "; list=" + purchases);
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                //支付成功，进行服务器校验，校验成功后，再消耗该单
                // Will handle server verification, consumables, and updating the local cache
                if (purchases != null && purchases.size() > 0) {
                    sendPurchaseDataToServer(purchases.get(0));
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                onGooglePayFail("支付取消");
            } else {
                // Handle any other error codes.
                onGooglePayFail("支付失败_" + responseCode);
            }
        }
    };

    /**
     * Every owned INAPP purchase is sent for verification, and a non-OK query result is ignored.
     * Since each successful consume calls this again, leftover unconsumed purchases are picked up
     * one round at a time.
     */
    private void queryPurchase() {
        initSearch = true;
        LogUtil.iT(TAG, "queryPurchase");
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Purchase purchase = list.get(i);
                            LogUtil.iT(TAG, "queryPurchase purchase:" + purchase.toString());
                            sendPurchaseDataToServer(purchase);
                        }
                    } else {
                        LogUtil.iT(TAG, "List<Purchase>: 为空");
                    }
                }
            }
        });
    }

    /**
     * 消费该单
     * orderDetail为null 则是重启游戏后补单，不处理cp回调，否则处理。
     */
    private void consume(PayInfo orderDetail, Purchase purchase) {
        LogUtil.iT(TAG, "consume 开始消耗订单");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Kept in a field; the consume callback below reads the parameter, not this field.
        this.purchase = purchase;
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                LogUtil.iT(TAG, "onConsumeResponse ");
                // A point purchase reports onPointSuc; a live order succeeds only if the
                // verification code is "00000", otherwise it fails with that code; a null
                // orderDetail means a replay, so the game is not called back.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchase != null) {
                        if (isPointProduct(purchase)) { //节分兑换
                            onPointSuc();
                        } else if (orderDetail != null) {
                            if("00000".equals(checkOrderCode)){
                                onChannelPaySuccess(orderDetail);
                            }else{
                                onChannelPayFail(orderDetail,"订单校验失败 code:"+checkOrderCode);
                            }
                        } else {
                            LogUtil.iT(TAG, "处理的是重启后的补单，不回调cp");
                        }
                        queryPurchase();
                    }
                }
            }
        });
    }

    private boolean isPointProduct(Purchase purchase) {
        boolean flag = false;
        if (purchase == null) {
            return false;
        }
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            LogUtil.iT(TAG, "getObfuscatedAccountId:" + accountIdentifiers.getObfuscatedAccountId());
        }
        //如果为 历史买的节分，则认为accountIdentifiers为null
        if (accountIdentifiers == null) {
            flag = true;
        } else if (TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())
                && TextUtils.isEmpty(accountIdentifiers.getObfuscatedProfileId())) {
            return true;
        }
        return flag;
    }

    private void onPointSuc() {
        LogUtil.iT(TAG, "节分兑换完成 onPointSuc");
        AppPay.getInstance().onObtainPoint();
    }

    /**
     * 服务器验证成功则消耗该单
     */
    private void sendPurchaseDataToServer(Purchase purchase) {
        // Snapshot of payInfo taken now, so a later pay cannot change which order this result
        // reports; it is null when no pay has happened yet.
        PayInfo orderDetail = copyPayInfo();
        boolean isPoint = isPointProduct(purchase);
        LogUtil.iT(TAG, "sendPurchaseDataToServer isPoint:" + isPoint);
        ArrayList<String> skuList = purchase.getSkus();
        // A purchase without SKUs fails the current pay and is neither verified nor consumed.
        if (skuList.isEmpty()) {
            onGooglePayFail("支付失败 sku is null");
            return;
        }
        OrderVerifyGoogle googleBean = new OrderVerifyGoogle();
        //积分订单且没有角色信息时不校验
        if ((extraData == null || TextUtils.isEmpty(extraData.getRoleId())) && isPoint) {
            LogUtil.iT(TAG, "积分订单，且没有角色信息，则不回调");
            return;
        }
        // Role fields come from the last enterGame; numeric ids become strings by concatenation
        // with "".
        googleBean.serverId = extraData.getServerId() + "";
        googleBean.zoneId = extraData.getZoneId() + "";
        googleBean.roleId = extraData.getRoleId();
        googleBean.fromArea = TextUtils.isEmpty(extraData.getOriginalServerId()) ? "" : extraData.getOriginalServerId();  //进入游戏数据的fromArea
        String userId = BaseLibManager.getInstance().getUserId(mContext);
        String token = SpUtil.getUserToken(mContext);
        googleBean.userId = userId;
        googleBean.token = token;
        googleBean.wayId = 141;
        // Only the first SKU drives the lookup; an unknown SKU sends null currency and "" price.
        String payCode = skuList.get(0);
        String currencyCode;
        String price;
        currencyCode = getCurrencyCode(payCode);//币种
        googleBean.currencyCode = currencyCode;
        price = getPrice(payCode);//当前商品的价格
        googleBean.paidCurrency = price;
        googleBean.originalJson = purchase.getOriginalJson();
        googleBean.signature = purchase.getSignature();
        // Live pay purchases (initSearch false) send true; purchases found by queryPurchase send
        // false.
        boolean orderComplement = initSearch ? false : true;
        // On success the purchase is consumed whatever the code is, because consume checks
        // checkOrderCode afterwards; on failure it is not consumed, and only a live order reports
        // the failure.
        new CheckOrderTask(mContext, CALLBACK_URL, orderComplement, googleBean, new CheckOrderTask.CheckOrderCallback() {
            @Override
            public void onSuccess(String back) {
                checkOrderCode = back;
                consume(orderDetail, purchase);         //进行消耗
            }

            @Override
            public void onFail() {
                LogUtil.iT(TAG, "onFail 向发行公司服务器订单请求失败");
                if(orderDetail != null){
                    onGooglePayFail("向发行公司服务器请求失败");
                }
            }
        }).verifyOrder();
    }

    /**
     * Waits 1500 ms on the main looper, then asks the base adapter to query the order for the
     * current payInfo.
     */
    public void checkOrder() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOrder(mContext,payInfo);
            }
        }, 1500);
    }

    /**
     * Copies each listed field into a fresh PayInfo; fields not listed keep their defaults.
     */
    private PayInfo copyPayInfo(){
        if(payInfo != null){
            PayInfo copyPayInfo = new PayInfo();
            copyPayInfo.setCpCallbackUrl(payInfo.getCpCallbackUrl());
            copyPayInfo.setCpCallbackVersion(payInfo.getCpCallbackVersion());
            copyPayInfo.setCpExtension(payInfo.getCpExtension());
            copyPayInfo.setCpPrice(payInfo.getCpPrice());
            copyPayInfo.setCurrency(payInfo.getCurrency());
            copyPayInfo.setCpProductId(payInfo.getCpProductId());
            copyPayInfo.setCpProductName(payInfo.getCpProductName());
            copyPayInfo.setCpOrderId(payInfo.getCpOrderId());
            copyPayInfo.setSdkOrderId(payInfo.getSdkOrderId());
            copyPayInfo.setPayType(payInfo.getPayType());
            copyPayInfo.setSdkParam(payInfo.getSdkParam());
            copyPayInfo.setCpRoleId(payInfo.getCpRoleId());
            copyPayInfo.setCpRoleName(payInfo.getCpRoleName());
            copyPayInfo.setCpServerId(payInfo.getCpServerId());
            copyPayInfo.setCpZoneId(payInfo.getCpZoneId());
            return copyPayInfo;
        }
        return null;
    }

    /**
     * Once a role has entered, each activity onStart queries purchases again, so purchases
     * finished while away are verified and consumed.
     */
    private void setActivityCallback(){
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onStart() {
                LogUtil.iT(TAG, "onStart");
                if(entergame){
                    queryPurchase();
                }
            }
        });
    }
}
