/*
 * Checks the pay and activity parameters the game passes in, and converts a role into the
 * analytics GameRoleInfo. Each check logs the first problem it finds and returns false, so callers
 * get a yes or no but not the reason.
 */
package com.aq.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;

/**
 * 游戏传入参数的检查和转换
 */
public class DataInfoUtil {
    private static final String TAG = "DataInfoUtil";

    public static boolean purchaseInfoCorrect(PayInfo payInfo) {
        if (payInfo == null) {
            LogUtil.iT(TAG, "payInfo is null");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpProductId())) {
            LogUtil.iT(TAG, "cpProductId is empty");
            return false;
        }
        // Zero and negative prices both fail; for example, 0 is rejected and 1 passes.
        if (payInfo.getCpPrice() <= 0) {
            LogUtil.iT(TAG, "cpPrice <= 0");
            return false;
        }
        return true;
    }

    public static boolean webActivitiesInfoCorrect(WebActivitiesInfo info) {
        // TextUtils.isEmpty treats null and "" alike. category and fromArea are not checked.
        if (info == null || TextUtils.isEmpty(info.activityId) || TextUtils.isEmpty(info.roleId)
                || TextUtils.isEmpty(info.serverId)) {
            LogUtil.iT(TAG, "webActivitiesInfo: activityId, roleId, serverId are required");
            return false;
        }
        return true;
    }

    /**
     * A null roleInfo throws NullPointerException at the first getter. Zone, names beyond
     * roleName, and the other fields are not copied.
     */
    public static GameRoleInfo updateRoleInfo(Activity activity, UserRoleInfo roleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.roleId = roleInfo.getRoleId();
        gameRoleInfo.roleName = roleInfo.getRoleName();
        gameRoleInfo.roleLevel = roleInfo.getRoleLevel();
        // The int becomes a String, so an unset server id gives "0".
        gameRoleInfo.serverId = "" + roleInfo.getServerId();
        return gameRoleInfo;
    }
}
