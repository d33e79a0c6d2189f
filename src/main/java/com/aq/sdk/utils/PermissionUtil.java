/*
 * Requests the Android 13 notification permission, but only when the app's manifest metadata names
 * a default Firebase messaging notification icon. A null or finishing activity is rejected first,
 * and then the metadata is checked. Next, an activity callback that only logs the permission
 * result is set on the SDK singleton. Finally, on API 33 and above, the method either logs that
 * the permission is already held, logs that a rationale case was hit, or calls requestPermissions.
 * Below API 33 nothing is requested, although the callback is still set.
 */
package com.aq.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;

/**
 *
 * Android 13 申请通知权限
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    private static final String NOTIFICATION_ICON = "com.google.firebase.messaging.default_notification_icon";

    public static void requestNotificationPermission(Activity activity) {
        if(activity==null)return;
        if(activity.isFinishing())return;
        //检查是否需要申请
        if(!needRequest(activity))return;
        //添加回调
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                IActivityCallback.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                LogUtil.iT(TAG,"权限 requestCode:"+requestCode+",permissions:"+permissions+",grantResults:"+grantResults);
            }
        });

        //申请权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            if(activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)== PackageManager.PERMISSION_GRANTED){
                LogUtil.iT(TAG,"已经获得权限");
            }else if(activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)){
                //用户之前拒绝过该权限时返回true
                LogUtil.iT(TAG,"未获得权限");
            }else {
                LogUtil.iT(TAG,"申请权限");
                // The request code 11100 is the requestCode that the callback set above receives
                // when the result comes back.
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},11100);
            }
        }
    }

    /**
     * 检查是否需要申请
     */
    private static boolean needRequest(Activity activity) {
        // TextUtils.isEmpty treats null and "" the same way, so a missing or empty icon entry
        // means no request is made.
        String notificationIcon = ConfigFileUtil.getMetaData(activity, NOTIFICATION_ICON);
        LogUtil.iT(TAG,"notificationIcon:"+notificationIcon);
        //只有当集成了FCM的时候才需要
        return !TextUtils.isEmpty(notificationIcon);
    }
}
