/*
 * Button callbacks; TipsDialog calls them after dismissing itself.
 */
package com.aq.sdk.base.interfaces;

/**
 * 弹窗按钮点击
 */
public interface IDialogClickListener {
    void onRight();

    void onLeft();
}
