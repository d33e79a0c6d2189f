/*
 * Sends a verification request for one Google order and reduces the answer to two outcomes.
 * verifyOrder writes the orderComplement flag onto the bean, registers a listener and only then
 * runs the request against the given url, so the listener is in place before any result can
 * arrive. The listener ends in either onSuccess with the server code or onFail.
 */
package com.aq.sdk.task;

import android.app.Activity;

import com.aq.sdk.OrderVerifyGoogle;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.task.BaseTask;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 向发行公司服务器校验谷歌订单
 */
public class CheckOrderTask extends BaseTask {
    private static final String TAG = CheckOrderTask.class.getSimpleName();

    private final String url;
    private final boolean orderComplement;
    private final OrderVerifyGoogle bean;
    private final CheckOrderCallback callback;

    public CheckOrderTask(Activity activity, String url, boolean orderComplement, OrderVerifyGoogle bean, CheckOrderCallback callback) {
        this.mContext = activity;
        this.url = url;
        this.orderComplement = orderComplement;
        this.bean = bean;
        this.callback = callback;
    }

    public void verifyOrder() {
        // Changes the caller's bean, so the flag stays set on it after the request.
        bean.orderComplement = orderComplement;
        setListener(new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                LogUtil.iT(TAG, "verifyOrder:" + result);
                // 服务端业务码才算校验结果；HTTP状态码、解密/解析失败(-10002/-10003)等不消耗订单
                if (result.code != null && (result.success() || !result.code.matches("-?\\d+"))) {
                    callback.onSuccess(result.code);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "verifyOrder onFailed:" + e);
                // A transport-level failure ends the same way as a rejected numeric code.
                callback.onFail();
            }
        });
        execute(url, bean);
    }

    public interface CheckOrderCallback {
        void onSuccess(String code);

        void onFail();
    }
}
