package com.aq.sdk.base.init.interfaces;

import com.aq.sdk.base.init.model.InitResponseData;

/**
 * Callback for init: onSuccess carries the parsed data, and onExit signals an exit.
 */
public interface IInitDataCallBack {
    void onSuccess(InitResponseData data);

    void onExit();
}
