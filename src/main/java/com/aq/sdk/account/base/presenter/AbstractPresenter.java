/*
 * Presenter contract: attachView ties the presenter to a view, and detachView drops that tie.
 */
package com.aq.sdk.account.base.presenter;

import com.aq.sdk.account.base.view.AbstractView;

/**
 * Presenter 接口
 */
public interface AbstractPresenter<T extends AbstractView> {
    void attachView(T view);

    void detachView();
}
