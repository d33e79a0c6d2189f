/*
 * Loads the billing product list from the SDK server and asks Google Play Billing for details of
 * its one-time products, then hands the results to one registered callback. getSkuDetail fetches
 * the list, retrying once on failure, and on success passes it to querySkuDetailsAsync. That
 * method queries the non-subscription pay codes as INAPP items. A successful query first delivers
 * the raw SkuDetails list, then builds a JSON map of product code to formatted price plus a
 * currency code. It delivers the map only when every queried item got a price. The retry counter
 * and the callback are shared through the singleton.
 */
package com.aq.sdk.google;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.ProductInfo;
import com.aq.sdk.base.pay.model.ProductListResponseData;
import com.aq.sdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：查询可消耗计费点商品详情
 * 备注： 1. 如果从服务端获取计费点列表失败，默认再尝试获取一次
 * 2. 商品详情查询成功的结果，通过接口回调给调用者
 */
public class SkuDetailUtil {

    private static String TAG = "SkuDetailUtil";

    private static SkuDetailUtil instance;
    /**
     * Counts consecutive server failures in getSkuDetail; it is reset to 0 on success and when the
     * retry also fails.
     */
    private int time = 0;

    private SkuDetailUtil() {

    }

    public static SkuDetailUtil getInstance() {
        if (instance == null) {
            instance = new SkuDetailUtil();
        }
        return instance;
    }

    /**
     * 从服务端获取计费点列表，并去谷歌查询商品详情
     */
    public void getSkuDetail(final Context context, final BillingClient billingClient) {
        NetApiClient.getPayLisInfo(context, new ITaskListener<ProductListResponseData>() {

            @Override
            public void onSuccess(ResponseResult<ProductListResponseData> response) {
                LogUtil.iT(TAG, "从服务端计费点获取成功data:" + String.valueOf(response.data));
                time = 0;
                querySkuDetailsAsync(billingClient, response.data);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On the first failure, time goes from 0 to 1 and the request repeats; on the
                // second failure, time is reset and the fetch ends with no callback.
                if (time < 1) {
                    time++;
                    getSkuDetail(context, billingClient);
                } else {
                    time = 0;
                }
            }
        });
    }

    private void querySkuDetailsAsync(BillingClient billingClient, final ProductListResponseData data) {
        List skuList = new ArrayList<>();//待查询商品列表
        // A null or empty server list stops here, so neither callback fires.
        if (data != null && data.productList != null && data.productList.size() != 0) {
            for (ProductInfo info : data.productList) {
                // Subscriptions and entries without a pay code are skipped, and only these codes
                // are counted later when checking whether the price map is complete.
                if (!TextUtils.isEmpty(info.payCode) && !info.subscribe) {
                    skuList.add(info.payCode);
                }
            }
        } else {
            LogUtil.iT(TAG, "解析payCode 异常");
            return;
        }
        LogUtil.iT(TAG, "准备去谷歌查询可消耗计费点列表：" + skuList);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        LogUtil.iT(TAG, "onSkuDetailsResponse  getResponseCode: " + billingResult.getResponseCode() + " ;  Message:" + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // The raw list is delivered before the price map is built, whether or
                            // not that map turns out complete.
                            onSkuDetailsListSuccess(skuDetailsList);
                            //通过 谷歌的sku列表 与 CP 的 payCode 进行匹配，如果匹配到，则为此CP支持的
                            String code = null;//货币单位
                            try {
                                JSONObject responseJson = new JSONObject();
                                for (ProductInfo info : data.productList) {
                                    String sku = info.payCode;
                                    String item = info.productCode;
                                    for (SkuDetails detail : skuDetailsList) {
                                        String skuGoogle = detail.getSku();
                                        // Prices come in micros, so 1200000000 becomes 1200.0 and
                                        // is formatted as "1200.00"; the English locale keeps the
                                        // decimal separator a dot.
                                        long price = detail.getOriginalPriceAmountMicros();
                                        // Overwritten for every detail, so the currency sent is
                                        // that of the last detail in Google's list.
                                        code = detail.getPriceCurrencyCode();//货币单位
                                        double v = (((double) price) / 1000000);
                                        String priceFormat = String.format(Locale.ENGLISH, "%.2f", (v));
                                        if (TextUtils.equals(sku, skuGoogle) && !TextUtils.isEmpty(priceFormat)) {
                                            // Keyed by productCode, not payCode, so two products
                                            // sharing a product code occupy one key.
                                            responseJson.put(item, priceFormat);
                                        }
                                    }
                                }
                                // names() is null when nothing matched, so an empty map never
                                // reaches the callback. The key count must equal the number of
                                // queried codes, so any item Google did not return suppresses the
                                // currency callback.
                                if (code != null && responseJson.names() != null && responseJson.names().length() == skuList.size()) {
                                    responseJson.put("code", code);
                                    onCurrencyCallback(responseJson);
                                } else {
                                    LogUtil.iT(TAG, "货币单位查询 ， 不完整不完整的 responseJson = " + responseJson.toString());
                                    LogUtil.iT(TAG, "服务端返回的列表长度 = " + skuList.size());
                                    if (responseJson.names() != null) {
                                        LogUtil.iT(TAG, "货币单位查询 ， 不完整不完整的 responseJson 长度 =" + responseJson.names().length());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Public, and replaced by setCallback; when none is set, both results are dropped.
     */
    public SkuDetailCallback callback;


    public void setCallback(SkuDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * 货币单位查询成功之后，通过此方法通知调用者
     */
    private void onCurrencyCallback(JSONObject responseJson) {
        if (callback != null) {
            callback.onCurrencySuccess(responseJson);
        }
    }

    private void onSkuDetailsListSuccess(List<SkuDetails> skuDetailsList) {
        if (callback != null) {
            callback.onSkuDetailsListSuccess(skuDetailsList);
        }
    }

    public interface SkuDetailCallback {
        void onCurrencySuccess(JSONObject responseJson);

        void onSkuDetailsListSuccess(List<SkuDetails> skuDetailsList);
    }

}
