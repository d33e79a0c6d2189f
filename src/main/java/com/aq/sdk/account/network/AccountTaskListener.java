/*
 * Splits an ITaskListener result three ways. A success passes its data to the subclass's onOk, a
 * server error shows its code and tips on the view, and a transport failure shows the
 * base_net_tips_text string. Subclasses write only the success path.
 */
package com.aq.sdk.account.network;

import android.content.Context;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 接口结果：成功走 onOk，失败把服务器提示或网络提示显示在页面上
 */
public abstract class AccountTaskListener<T> implements ITaskListener<T> {

    private final Context mContext;
    private final AbstractView mView;

    public AccountTaskListener(Context context, AbstractView view) {
        mContext = context;
        mView = view;
    }

    protected abstract void onOk(T data);

    @Override
    public void onSuccess(ResponseResult<T> result) {
        if (result.success()) {
            onOk(result.data);
        } else {
            mView.showToast(result.code, result.tips);
        }
    }

    @Override
    public void onFailed(Throwable e) {
        mView.showToast(ResUtil.getStringValue(mContext, "base_net_tips_text"));
    }
}
