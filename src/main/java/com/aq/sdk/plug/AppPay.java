/*
 * Sends the game's purchase requests either to a payment plugin the factory builds with type 2 or,
 * in debug mode, to a test pay dialog, and passes results to the callback from the latest purchase
 * call. purchase requires an sdk order id unless sdkParam carries the server-order marker, while
 * purchaseClientOrder skips that check. pay drops repeated calls, validates the order, stores it
 * for getPayParams, and posts the payment to the main thread. The class also holds the currency
 * and obtain-point callbacks that other code fires.
 */
package com.aq.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IObtainPointCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginPay;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.PurchaseSdkParam;
import com.aq.sdk.testing.TePayDialog;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.DataInfoUtil;

import org.json.JSONObject;

public class AppPay {

	private static final String TAG = AppPay.class.getSimpleName();
	/**
	 * Each purchase call overwrites this, so results always go to the most recent caller.
	 */
	private IPayCallBack mPayCallBack;
	private static AppPay instance;
	// 记录当前的下单参数
	private PayInfo payInfo;
	private ICurrencyCallBack currencyCallback;
	private IObtainPointCallBack obtainPointCallback;

	private AppPay() {
	}

	public static AppPay getInstance() {
		if (instance == null) {
			instance = new AppPay();
		}
		return instance;
	}

	public void init(Activity mActivity) {
		// If this stays null, pay reports the failure through AbSdkImpl.onPayFail instead of
		// calling the plugin.
		this.payPlugin = (IPluginPay) PluginFactory.getInstance().initPlugin(mActivity, 2);
	}

	//获取购买sdk相关信息
	public String getPurchaseSdkInfo(Context mContext) {
		// In debug mode the info comes from PurchaseSdkParam and no plugin is needed.
		if (AbSdkImpl.getInstance().isCpDebug()) {
			return PurchaseSdkParam.getPurchaseSdkInfo(mContext, "google");
		}
		if (nullPlugin()) {
			return null;
		}
		return payPlugin.getPurchaseSdkInfo(mContext);
	}

	public void purchase(PayInfo payInfo, IPayCallBack callBack) {
		mPayCallBack = callBack;
		// Example: an empty order id with sdkParam containing CODE_SDKORDER_SERVER goes on to pay.
		// An empty id with a null sdkParam returns, and the callback is never called.
		if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
			if (payInfo.getSdkParam() != null && payInfo.getSdkParam().contains(CommonConstants.CODE_SDKORDER_SERVER)) {
				LogUtil.iT(TAG, "谷歌的日语年龄未确认逻辑");
			} else {
				LogUtil.iT(TAG, "sdk订单号为空，请游戏技术检查");
				return;
			}
		}
		pay(payInfo);
	}

	//客户端下单
	public void purchaseClientOrder(PayInfo payInfo, IPayCallBack callBack) {
		mPayCallBack = callBack;
		pay(payInfo);
	}

	public void pay(final PayInfo payInfo) {
		LogUtil.iT(TAG, "pay 接口被游戏调用id:" + payInfo.getCpProductId() + "; price:" + payInfo.getCpPrice());
		// A repeated request is dropped without calling any callback.
		if (AbCommonUtil.isDoubleCall()) {
			LogUtil.iT(TAG, "isDoubleClick=true");
			return;
		}
		if (!DataInfoUtil.purchaseInfoCorrect(payInfo)) {
			return;
		}
		// This branch only logs which ordering path applies; both paths continue to the same code.
		if (TextUtils.isEmpty(payInfo.getSdkOrderId()) && TextUtils.isEmpty(payInfo.getSdkParam())) {
			LogUtil.iT(TAG, "sdkOrderId且SdkParam为空，走sdk客户端下单逻辑");
		} else {
			LogUtil.iT(TAG, "sdkOrderId或SdkParam不为空，走cp服务端下单逻辑");
		}
		try {
			// In the plugin branch the posted task reads this field rather than the parameter, so
			// setPayParams called before the task runs changes which order is paid.
			this.payInfo = payInfo;
			AbSdkImpl.getInstance().runOnMainThread(() -> {
				if (AbSdkImpl.getInstance().isCpDebug()) {
					// 测试支付弹窗
					TePayDialog dialog = new TePayDialog(AbSdkImpl.getInstance().getContext(), payInfo);
					dialog.show();
				} else {
					if (nullPlugin()) {
						AbSdkImpl.getInstance().onPayFail(AppPay.this.payInfo, "payPlugin is null");
						return;
					}
					// Event 400 is submitted before the order is handed to the plugin.
					AbEventUtil.submitPayEvent(400, AppPay.this.payInfo, null, null);
					payPlugin.pay(AppPay.this.payInfo);
				}
			});
		} catch (Exception e) {
			// The exception is only logged, and the game's callback is not told.
			LogUtil.iT(TAG, "支付异常：" + e);
		}
	}

	// 主动回调
	public void onPaySuccessToCp(PayResult result) {
		if (mPayCallBack != null) {
			mPayCallBack.onPaySuccess(result);
		} else {
			LogUtil.iT(TAG, "onPaySuccessToCp 支付回调对象为空，请检查支付接口");
		}
	}

	public void onPayFailToCp(PayInfo payInfo, String code, String msg) {
		if (mPayCallBack != null) {
			// Only the code and message reach the game's callback.
			mPayCallBack.onPayFail(code, msg);
		} else {
			LogUtil.iT(TAG, "onPayFailToCp  支付回调对象为空，请检查支付接口");
		}
	}

	private IPluginPay payPlugin;

	private boolean nullPlugin() {
		if (payPlugin == null) {
			LogUtil.iT(TAG, "payPlugin is null ");
			return true;
		}
		return false;
	}

	//获取支付参数
	public PayInfo getPayParams() {
		return payInfo;
	}

	public void setPayParams(PayInfo payParams) {
		this.payInfo = payParams;
	}

	public void onObtainPoint() {
		if (this.obtainPointCallback != null) {
			// Does nothing when no callback is set; the same holds for onCurrencySuccess.
			this.obtainPointCallback.obtainPoint();
		}
	}

	public void setObtainPointCallBack(IObtainPointCallBack obtainPointCallBack) {
		this.obtainPointCallback = obtainPointCallBack;
	}

	public void onCurrencySuccess(JSONObject obj) {
		if (this.currencyCallback != null) {
			this.currencyCallback.onCurrencySuccess(obj);
		}
	}

	public ICurrencyCallBack getCurrencyCallback() {
		return currencyCallback;
	}

	public void setCurrencyCallback(ICurrencyCallBack currencyCallBack) {
		this.currencyCallback = currencyCallBack;
	}

	public boolean supportScore() {
		LogUtil.iT(TAG, "supportScore");
		// Without a plugin, scoring is reported as unsupported.
		if (nullPlugin()) {
			return false;
		}
		return payPlugin.supportScore();
	}

}
