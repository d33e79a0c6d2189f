/*
 * A singleton that asks the server for a web activity and then shows it in a CommonWebDialog. The
 * dialog opens at a URL that carries game, channel, user, role, server, language and device
 * parameters. showWebActivities saves the context, request data and callback in fields, because
 * the async success path reads those fields to build the URL. A successful result opens the dialog
 * and fires onOpenAct. A server-side failure shows a toast with the code and tips, and a transport
 * failure shows the network error toast. The host forwards onActivityResult to the open dialog,
 * and onCloseAct notifies the callback and drops the dialog.
 */
package com.aq.sdk.base.webactivities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.dialog.CommonWebDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

public class WebActivityManager {
    private static final String TAG = WebActivityManager.class.getSimpleName();
    private static WebActivityManager sInstance;
    private IWebActivityCallBack webActivityCallBack;
    private WebActivitiesRequestData activitiesRequestData;
    private Context context;
    private CommonWebDialog mCommonWebDialog;

    /**
     * Creates the instance on first call; later calls return that same object.
     */
    public static WebActivityManager getInstance() {
        if (null == sInstance) {
            sInstance = new WebActivityManager();
        }
        return sInstance;
    }

    /**
     * Each call overwrites the stored context, request data and callback; the response handler
     * uses these fields, not the arguments, when building the URL.
     */
    public void showWebActivities(final Context context, WebActivitiesRequestData activitiesRequestData, IWebActivityCallBack webActivityCallBack) {
        this.activitiesRequestData = activitiesRequestData;
        this.context = context;
        this.webActivityCallBack = webActivityCallBack;
        NetApiClient.getWebActivities(context, activitiesRequestData, new ITaskListener<WebActiviesResponseData>() {
            @Override
            public void onSuccess(ResponseResult<WebActiviesResponseData> result) {
                LogUtil.iT(TAG, "onSuccess  ");
                // The request reached the server but may still be refused; only a successful
                // result opens the dialog.
                if (result.success()) {
                    WebActiviesResponseData responseData = result.data;
                    showWebActivitiesDialog(responseData);
                } else {
                    CommonUtils.showToast(context, CommonUtils.formatTips(result.code, result.tips));
                    LogUtil.iT(TAG, result.description);
                }
            }

            @Override
            public void onFailed(Throwable exception) {
                CommonUtils.showToastNetError(context);
                LogUtil.iT(TAG, "onFailed  ");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        // Results are only forwarded while a dialog is held; after onCloseAct clears it they are
        // logged and dropped.
        if (mCommonWebDialog != null) {
            mCommonWebDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onOpenAct() {
        LogUtil.iT(TAG, "onOpenAct");
        if (webActivityCallBack != null) {
            webActivityCallBack.onOpenAct();
        }
    }

    public void onCloseAct() {
        LogUtil.iT(TAG, "onCloseAct");
        // The dialog reference is cleared only when a callback was supplied; with a null callback
        // it is kept.
        if (webActivityCallBack != null) {
            webActivityCallBack.onCloseAct();
            mCommonWebDialog = null;
        }
    }

    /**
     * Order matters: the dialog is created and shown before onOpenAct notifies the callback.
     */
    private void showWebActivitiesDialog(WebActiviesResponseData webActiviesResponseData) {
        String url = getUrl(webActiviesResponseData);
        mCommonWebDialog = new CommonWebDialog(context, url);
        mCommonWebDialog.show();
        onOpenAct();
    }

    /**
     * Appends every parameter to the response url after a "?", each value passed through
     * toUrlEncoded, in a fixed order ending with deviceid.
     */
    private String getUrl(WebActiviesResponseData webActiviesResponseData) {
        String url = webActiviesResponseData.url;
        String country = DeviceInfoUtil.getLang(context);
        LogUtil.iT(TAG, "country:" + country);
        // Underscores in the locale become hyphens, e.g. "zh_CN" becomes "zh-CN" before it is
        // encoded as language.
        if (country.contains("_")) {
            country = country.replace("_", "-");
        }
        StringBuilder roleUrlBuilder = new StringBuilder(url);
        roleUrlBuilder.append("?appId=");
        // The "" + prefix turns the config ids into strings before encoding.
        roleUrlBuilder.append(CommonUtils.toUrlEncoded("" + BaseLibManager.getInstance().getSdkConfig().getGameId()));
        roleUrlBuilder.append("&subAppId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded("" + BaseLibManager.getInstance().getSdkConfig().getChildGameId()));
        roleUrlBuilder.append("&channelId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded("" + BaseLibManager.getInstance().getSdkConfig().getChannelId()));
        roleUrlBuilder.append("&userId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(activitiesRequestData.userId));

        roleUrlBuilder.append("&roleId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(activitiesRequestData.roleId));

        roleUrlBuilder.append("&serverId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(activitiesRequestData.serverId));

        roleUrlBuilder.append("&fromArea=");
        // An empty or null fromArea is sent as an empty value, so the fromArea key is always
        // present.
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(TextUtils.isEmpty(activitiesRequestData.fromArea) ? "" : activitiesRequestData.fromArea));

        roleUrlBuilder.append("&language=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(country));

        roleUrlBuilder.append("&actId=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(webActiviesResponseData.id));

        // 优先使用广告ID,为空时使用AndroidId
        String adId = DeviceInfoUtil.getAdId(context);
        // An empty advertising id falls back to the Android id.
        String deviceId = TextUtils.isEmpty(adId) ? DeviceInfoUtil.getAndroidId(context) : adId;
        roleUrlBuilder.append("&deviceid=");
        roleUrlBuilder.append(CommonUtils.toUrlEncoded(deviceId));
        LogUtil.iT(TAG, "url :" + roleUrlBuilder.toString());

        return roleUrlBuilder.toString();
    }


}
