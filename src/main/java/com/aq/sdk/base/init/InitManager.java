/*
 * Runs the SDK start-up sequence and then holds its result for the rest of the SDK to read.
 * initData stores the activity and callback, then requests the config from the server. On success
 * the config is saved to shared preferences as JSON. On a network failure the saved copy is used
 * instead, or a retry dialog is shown. Next a service-suspension check can stop the flow with a
 * toast, and a terms dialog shows until the user has accepted once. Only then does the callback
 * receive the config. initData must run first, because the dialogs, the preference access and the
 * callback all use mContext and mCallback, which only it sets.
 */
package com.aq.sdk.base.init;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.EncryptWay;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.init.model.LoginType;
import com.aq.sdk.base.init.model.NetDetectConfig;
import com.aq.sdk.base.interfaces.ICommonOneResultCallBack;
import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * initManager
 */
public class InitManager {
    private static final String TAG = "InitManager";
    /**
     * Created lazily on the first getInstance call and then reused, so every caller shares the
     * same config state.
     */
    private static InitManager instance;
    /**
     * Filled from the network, the local cache or setInitResponseData; each getter below reads it
     * and returns null while it is unset.
     */
    private InitResponseData initResponseData;
    /**
     * Copied only on a successful network response with data; the cached fallback path leaves it
     * unchanged.
     */
    private ForceUpdateConfig forceUpdateConfig;
    private Activity mContext;
    private IInitDataCallBack mCallback;

    private InitManager() {
    }

    public static InitManager getInstance() {
        if (null == instance) {
            instance = new InitManager();
        }
        return instance;
    }


    /**
     * Stores the context and callback before the request so the async callbacks and dialogs can
     * use them.
     */
    public void initData(Activity activity, IInitDataCallBack callBack) {
        this.mContext = activity;
        this.mCallback = callBack;
        postInitData(activity);
    }

    public Activity getmContext() {
        return mContext;
    }

    public void setInitResponseData(InitResponseData initResponseData) {
        this.initResponseData = initResponseData;
    }

    private void postInitData(Activity activity) {
        NetApiClient.getInitData(activity, new ITaskListener<InitResponseData>() {
            @Override
            public void onSuccess(ResponseResult<InitResponseData> result) {
                // success() means the code is exactly "00000"; any other server code shows the
                // server's tips with a retry button and does not fall back to the cache.
                if (result.success()) {
                    initResponseData = result.data;
                    // A success response with null data still continues: the suspension check is
                    // skipped and the terms step runs with no config.
                    if (initResponseData != null) {
                        forceUpdateConfig = initResponseData.forceUpdateConfig;
                        LogUtil.iT(TAG, "initResponseData>> " + initResponseData.toString());
                        //保存到本地
                        saveInitData(initResponseData);
                    }
                    dealInitDataSuccess();
                } else {
                    showFailTips(CommonUtils.formatTips(result.code, result.tips));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Passes empty tips so that, when no cache exists, showFailTips falls back to the
                // default network-error text.
                dealInitDataFail("");
            }
        });
    }

    /**
     * When the service is marked suspended, only a toast is shown and the callback never fires, so
     * start-up stops here.
     */
    private void dealInitDataSuccess() {
        //判断是否暂停服务
        if (initResponseData != null && initResponseData.serviceStatus != null && initResponseData.serviceStatus.suspend) {
            //停止服务
            CommonUtils.centerToast(mContext, initResponseData.serviceStatus.tips);
            return;
        }
        showTerms();
    }

    private void dealInitDataFail(String tips) {
        // Replaces the in-memory config with the cached copy; this is null if nothing was ever
        // saved or the stored string is empty.
        initResponseData = getInitData();
        if (initResponseData != null) {
            LogUtil.iT(TAG, "网络请求失败使用本地缓存initResponseData：" + initResponseData.toString());
            dealInitDataSuccess();
        } else {
            showFailTips(tips);
        }
    }

    /**
     * 显示提示
     */
    private void showFailTips(String tips) {
        //弹窗,网络异常
        if (TextUtils.isEmpty(tips)) {
            // A null or empty message is replaced by the string resource named base_net_tips_text.
            tips = ResUtil.getStringValue(mContext, "base_net_tips_text");
        }
        String right = ResUtil.getStringValue(mContext, "base_retry_term");
        // A one-button dialog; its right button calls postInitData again, which restarts the whole
        // sequence, and the left handler does nothing.
        TipsDialog tipsDialog = new TipsDialog.Builder().setContent(tips).setRight(right).setOneBt(true).setListener(new IDialogClickListener() {
            @Override
            public void onRight() {
                postInitData(mContext); //重试
            }

            @Override
            public void onLeft() {
            }
        }).build(mContext);
        tipsDialog.show();
    }

    private void showTerms() {
        //已同意过用户协议
        if (SpUtil.getTermsVersion(mContext) > 0) {
            onInitResult();
        } else {
            FunctionConfig configData = getFunctionConfig();
            // The closeTerms switch skips the dialog but still records acceptance, so later
            // launches take the branch above.
            if (configData != null && configData.closeTerms) {
                SpUtil.setTermsVersion(mContext, 1);
                onInitResult();
                return;
            }
            //用户协议
            TermsDialog termsDialog = new TermsDialog(mContext);
            termsDialog.setListener(new ICommonOneResultCallBack() {
                @Override
                public void onResult() {
                    // Runs when the user taps the enter button; acceptance is saved before the
                    // success callback.
                    SpUtil.setTermsVersion(mContext, 1);
                    onInitResult();
                }
            });
            termsDialog.show();
        }
    }

    public ForceUpdateConfig getForceUpdateConfig() {
        return forceUpdateConfig;
    }

    public List<LoginType> getLoginTypeList() {
        if (initResponseData != null) {
            return initResponseData.loginTypeList;
        }
        return null;
    }

    public NetDetectConfig getNetMonitorConfigs() {
        if (initResponseData != null) {
            return initResponseData.netDetect;
        }
        return null;
    }

    /**
     * TermsDialog asks for the keys "userAgreement" and "privacyAgreement"; a missing key or
     * unloaded config gives null.
     */
    public String getAgreementUrlByKey(String key) {
        if (initResponseData != null && initResponseData.agreementUrl != null) {
            return initResponseData.agreementUrl.get(key);
        }
        return null;
    }

    public AdData getAdDataConfig() {
        if (initResponseData != null && initResponseData.advertisementConfig != null) {
            return initResponseData.advertisementConfig;
        }
        return null;
    }

    public FunctionConfig getFunctionConfig() {
        if (initResponseData != null && initResponseData.switchMap != null) {
            return initResponseData.switchMap;
        }
        return null;
    }

    /**
     * Serialised with the shared Gson instance so getInitData can read it back in the same shape.
     */
    private void saveInitData(InitResponseData data) {
        LogUtil.iT(TAG, "保存本地 saveInitData");
        Gson gson = GsonFactory.getSingletonGson();
        String json = gson.toJson(data);
        SpUtil.setInitData(mContext, json);
    }

    private InitResponseData getInitData() {
        String json = SpUtil.getInitData(mContext);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The TypeToken gives Gson the target type for parsing the stored JSON.
        Type type = new TypeToken<InitResponseData>() {
        }.getType();
        return GsonFactory.getSingletonGson().fromJson(json, type);
    }

    /**
     * A value of 0 counts as unset, so with no config or a 0 from the server this returns the AES
     * value.
     */
    public int getTrackEncryptWay() {
        if (initResponseData != null && initResponseData.trackEncryptWay != 0) {
            return initResponseData.trackEncryptWay;
        }
        return EncryptWay.AES.value;
    }

    /**
     * 全局初始化成功
     */
    private void onInitResult() {
        // Receives the current config, which is null when the server reported success without
        // data.
        if (mCallback != null) {
            mCallback.onSuccess(initResponseData);
        }
    }

    /**
     * 全局退出
     */
    public void onExit() {
        if (mCallback != null) {
            mCallback.onExit();
        }
    }
}
