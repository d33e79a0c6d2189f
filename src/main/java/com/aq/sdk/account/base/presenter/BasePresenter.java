/*
 * Holds the attached view in mView between attachView and detachView; after detach mView is null,
 * so presenter code running later must check it before use.
 */
package com.aq.sdk.account.base.presenter;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.base.utils.LogUtil;

/**
 * description: Presenter基类 </br>
 */
public class BasePresenter<T extends AbstractView> implements AbstractPresenter<T> {

    private static final String TAG = "BasePresenter";

    public T mView;

    @Override
    public void attachView(T view) {
        mView = view;
        LogUtil.iT(TAG, "attachView mView:" + mView);
    }

    @Override
    public void detachView() {
        LogUtil.iT(TAG, "detachView mView:" + mView);
        mView = null;
    }


}
