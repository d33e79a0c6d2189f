/*
 * Decides, at two points in the app flow, whether to show a forced-update dialog, using the
 * ForceUpdateConfig held by InitManager. Both public entry points call checkUpdate with their
 * UpdatePoint, and the config's updateType must match that point's value for the dialog to appear.
 */
package com.aq.sdk.base.update;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.constants.UpdatePoint;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.update.callback.UpdateCallback;
import com.aq.sdk.base.update.dialog.UpdateAppDialog;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 更新 Api
 */
public class UpdateApi {
    private static final String TAG = UpdateApi.class.getSimpleName();
    private static UpdateApi instance;

    private UpdateApi() {
    }

    public static UpdateApi getInstance() {
        if (instance == null) {
            instance = new UpdateApi();
        }
        return instance;
    }

    /**
     * 初始化时，检查更新
     */
    public void checkUpdateWhenInit(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.INIT, callback);
    }

    /**
     * 玩家登录后，检查更新 -->进入游戏之前
     */
    public void checkUpdateWhenEnterGame(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.ENTER_ROLE, callback);
    }

    /**
     * 强制更新入口
     *
     * @param point 检查更新时间点
     */
    private void checkUpdate(Activity activity, UpdatePoint point, UpdateCallback callback) {
        ForceUpdateConfig updateConfig = InitManager.getInstance().getForceUpdateConfig();
        LogUtil.iT(TAG, "updateConfig:" + updateConfig);

        // All three conditions must hold: a config exists, its updateType equals this point, and
        // apkUrl is non-empty. When the dialog is shown the callback is not called here, so
        // onContinue fires only when no update applies; a null callback is skipped.
        if (updateConfig != null && updateConfig.updateType == point.getValue()
                && !TextUtils.isEmpty(updateConfig.apkUrl)) {
            updateApp(activity, updateConfig);
        } else {
            if (callback != null) {
                callback.onContinue();
            }
        }
    }

    /**
     * 显示更新弹窗
     *
     * @param updateConfig 更新信息
     */
    private void updateApp(Activity activity, ForceUpdateConfig updateConfig) {
        UpdateAppDialog dialog = new UpdateAppDialog(activity, updateConfig);
        dialog.show();
    }

}
