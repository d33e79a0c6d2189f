package com.aq.sdk.callback;

public interface INativeShareCallBack {
    void onShareSuccess();

    void onShareFail(String msg);
}
