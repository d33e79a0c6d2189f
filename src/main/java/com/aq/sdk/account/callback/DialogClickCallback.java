/*
 * left and right each map to one of a dialog's two buttons.
 */
package com.aq.sdk.account.callback;

/**
 * 弹窗左右按钮
 */
public interface DialogClickCallback {
    void left();

    void right();
}
