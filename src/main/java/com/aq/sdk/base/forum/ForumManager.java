/*
 * Opens the forum for the current player. showForum sends the user id, stored token, role and
 * server (when a role is set) and the withControl flag to the forum endpoint. It then shows the
 * returned url in a full-screen web dialog. A rejected or empty reply shows a toast built from the
 * server code and tips, and a transport failure shows the generic network-error toast.
 */
package com.aq.sdk.base.forum;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * 论坛：向服务端取跳转地址，在网页弹窗中打开
 */
public class ForumManager {
    private static final String TAG = "ForumManager";
    private static ForumManager instance;

    private ForumManager() {
    }

    public static ForumManager getInstance() {
        if (instance == null) {
            instance = new ForumManager();
        }
        return instance;
    }

    /**
     * @param withControl 带消息控制的论坛入口，随请求发给服务端
     */
    public void showForum(final Activity activity, boolean withControl) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", BaseLibManager.getInstance().getUserId(activity));
        data.put("token", SpUtil.getUserToken(activity));
        GameRoleInfo role = BaseLibManager.getInstance().getGameRoleInfo();
        // Without a role set, roleId and serverId are simply absent from the request.
        if (role != null) {
            data.put("roleId", role.roleId);
            data.put("serverId", role.serverId);
        }
        data.put("withControl", withControl);
        NetApiClient.getForumUrl(activity, data, new ITaskListener<WebActiviesResponseData>() {
            @Override
            public void onSuccess(ResponseResult<WebActiviesResponseData> result) {
                // All three checks are needed, since success alone does not guarantee data or a
                // url. With an empty url, TermContentDialog would show the network tip instead of
                // the forum.
                if (result.success() && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                    new TermContentDialog(activity, result.data.url).show();
                } else {
                    CommonUtils.showToast(activity, CommonUtils.formatTips(result.code, result.tips));
                    LogUtil.iT(TAG, result.description);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                CommonUtils.showToastNetError(activity);
            }
        });
    }
}
