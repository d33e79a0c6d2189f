/*
 * Wraps SDK server endpoints as one-line calls that all funnel into the private request method.
 * That method builds an anonymous BaseTask typed to the requested data class and runs it with the
 * url and, if present, a body. The public helpers differ only in endpoint, response type, whether
 * loading is wanted and, for the order calls, a request header carrying a version number. Results
 * come back through ITaskListener.
 */
package com.aq.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.PaymentsRequestData;
import com.aq.sdk.base.pay.model.PaymentsResponseData;
import com.aq.sdk.base.pay.model.ProductListResponseData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.thread.task.BaseTask;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

import java.util.concurrent.Executor;

/**
 * SDK 服务端接口
 */
public class NetApiClient {

    /**
     * POST url：body 为 null 时只带客户端信息；reply 的 data 解析为 dataType；
     * showLoading 只在 ctx 为 Activity 时生效
     */
    public static <T> void request(Context ctx, String url, Object body, Class<T> dataType,
                                   boolean showLoading, ITaskListener<T> listener) {
        // Passes no header and no executor, so the task keeps its own default header and delivery.
        request(ctx, url, body, dataType, showLoading, null, null, listener);
    }

    /**
     * deliver：回调所在的线程，null 为主线程
     */
    private static <T> void request(Context ctx, String url, Object body, final Class<T> dataType, boolean showLoading,
                                    RequestHeader header, Executor deliver, ITaskListener<T> listener) {
        // An anonymous subclass is used so that resultDataType can be set from an instance
        // initializer. This is the only place the dataType argument reaches the task.
        BaseTask task = new BaseTask() {
            {
                resultDataType = dataType;
            }
        };
        task.mContext = ctx;
        task.setShowLoading(showLoading && ctx instanceof Activity);
        if (header != null) {
            task.setRequestHeader(header);
        }
        task.setListener(listener);
        if (deliver != null) {
            task.setDeliver(deliver);
        }
        if (body == null) {
            task.execute(url);
        } else {
            task.execute(url, body);
        }
    }

    public static void getInitData(Activity activity, ITaskListener<InitResponseData> listener) {
        request(activity, CnUrl.URL_INIT, null, InitResponseData.class, true, listener);
    }

    public static void getWebActivities(Context ctx, WebActivitiesRequestData data, ITaskListener<WebActiviesResponseData> listener) {
        request(ctx, CnUrl.URL_GET_ACTIVITY, data, WebActiviesResponseData.class, true, listener);
    }

    /**
     * 论坛跳转地址，data 为 {url}
     */
    public static void getForumUrl(Activity activity, Object data, ITaskListener<WebActiviesResponseData> listener) {
        request(activity, CnUrl.URL_GET_FORUM, data, WebActiviesResponseData.class, true, listener);
    }

    public static void getPayLisInfo(Context ctx, ITaskListener<ProductListResponseData> listener) {
        // Fetched silently: showLoading is false even when ctx is an Activity.
        request(ctx, CnUrl.URL_PRODUCT_LIST, null, ProductListResponseData.class, false, listener);
    }

    /**
     * Uses the private overload only to pass a same-thread executor; the reply data is parsed as a
     * plain Object.
     */
    public static void postExceptionData(Context ctx, EventRequestDataWrapper data, ITaskListener listener) {
        // 主线程崩溃时主线程在等上传结果，结果在工作线程回调
        request(ctx, CnUrl.URL_CRASH_UPLOAD, data, Object.class, false, null, Runnable::run, listener);
    }

    public static void postEventData(Context ctx, Object data, ITaskListener listener) {
        // AnalyticsDataApi sends its batches here as a map of the form {list: events}. The reply
        // is parsed as a plain Object because that caller only checks success.
        request(ctx, CnUrl.URL_EVENT_UPLOAD, data, Object.class, false, listener);
    }

    public static void getPayments(Activity activity, PaymentsRequestData data, ITaskListener<PaymentsResponseData> listener) {
        request(activity, CnUrl.URL_PAY_WAY, data, PaymentsResponseData.class, true, listener);
    }

    /**
     * 地址：generateOrder/{gameId}/{playCode}，version 放在请求头
     */
    public static void generateOrderByVersion(Activity activity, int version, String playCode,
                                              OrderRequestData<BaseVerifyInfo> data,
                                              ITaskListener<ThirdOrderResponseData> listener) {
        // Example: gameId 1001 and playCode "gp" give getChannelOrderUrl("1001") + "/gp".
        // getSdkConfig never returns null, so this runs even before init, with the game id then
        // taken from an empty config.
        String url = CnUrl.getChannelOrderUrl(String.valueOf(BaseLibManager.getInstance().getSdkConfig().getGameId())) + "/" + playCode;
        request(activity, url, data, ThirdOrderResponseData.class, true, versionHeader(version), null, listener);
    }

    /**
     * 地址：updateOrderInfo/{orderId}/{playCode}，version 放在请求头
     */
    public static void updateOrderInfo(Activity activity, int version, String playCode,
                                       OrderRequestData<BaseVerifyInfo> data,
                                       ITaskListener<ThirdOrderResponseData> listener) {
        // The orderId comes from the request body itself and is passed unchanged into the url
        // helper.
        String url = CnUrl.getUpdateOrderUrl(data.orderId) + "/" + playCode;
        request(activity, url, data, ThirdOrderResponseData.class, true, versionHeader(version), null, listener);
    }

    /**
     * Only version is set; other header fields keep their defaults.
     */
    private static RequestHeader versionHeader(int version) {
        RequestHeader header = new RequestHeader();
        header.version = version;
        return header;
    }
}
