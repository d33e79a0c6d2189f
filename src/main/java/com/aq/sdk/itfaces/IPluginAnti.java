/*
 * Plugin contract: initialise with an Activity, report protection support, receive the account.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

public interface IPluginAnti {

    /**
     * 初始化
     */
    void init(Activity activity) ;

    boolean supportProtect();

    void setAccount(String account);



}
