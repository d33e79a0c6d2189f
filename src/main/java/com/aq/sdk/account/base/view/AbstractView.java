/*
 * Minimal view contract: show a toast message, optionally with an error code.
 */
package com.aq.sdk.account.base.view;

/**
 * View 接口
 */
public interface AbstractView {
    void showToast(String msg);

    void showToast(String code, String msg);
}
