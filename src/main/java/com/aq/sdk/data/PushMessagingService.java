/*
 * Receives push token refreshes from Firebase Cloud Messaging and hands the new token first to
 * AppUser and then to AppService; no incoming message handling is overridden here.
 */
package com.aq.sdk.data;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.plug.AppService;
import com.aq.sdk.plug.AppUser;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * 推送服务: 新的推送 token 交给游戏 (AbMixSdk.setFirebaseTokenListener) 和客服插件
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final String TAG = PushMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        LogUtil.iT(TAG, "onNewToken:" + token);
        AppUser.getInstance().onFirebaseNewToken(token);
        AppService.getInstance().setPushToken(token);
    }
}
