/*
 * Hooks the data SDK into the host application. On proxy creation it starts UniversalDataApi with
 * the host Application and no callback. It then registers an activity callback that forwards
 * pause, resume and permission results to the same facade.
 */
package com.aq.sdk.data;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IApplicationListener;

public class DataApplication implements IApplicationListener {

    private static final String TAG = DataApplication.class.getSimpleName();

    @Override
    public void onProxyCreate() {
        LogUtil.iT(TAG,"onProxyCreate");
        UniversalDataApi.getInstance().onApplicationCreate(AbSdkImpl.getInstance().getApplication(), null);
        // Lifecycle forwarding is registered only after the data layer has been created with the
        // application.
        setActivityCallBack();
    }

    private void setActivityCallBack() {
        //监听生命周期.并调用sdk 生命周期
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {

            @Override
            public void onPause() {
                UniversalDataApi.getInstance().onPause();
            }

            @Override
            public void onResume() {
                UniversalDataApi.getInstance().onResume();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                UniversalDataApi.getInstance().onRequestPermissionsResult( requestCode,  permissions,  grantResults);
            }
        });
    }
}
