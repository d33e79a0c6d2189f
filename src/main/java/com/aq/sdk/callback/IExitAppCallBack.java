/*
 * Callback receiving the outcome of an exit request through one of three methods.
 */
package com.aq.sdk.callback;

public interface IExitAppCallBack {
    void onCancel();

    void onFinish();

    /** 渠道没有退出框时，由游戏显示自己的退出框 */
    void showExit();
}
