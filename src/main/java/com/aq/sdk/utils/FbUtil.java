package com.aq.sdk.utils;

import android.app.Activity;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;

/**
 * Facebook 头像、好友查找。渠道包未带 Facebook 时，头像回调失败、好友查找回调取消
 */
public class FbUtil {
    private static final String TAG = "FbUtil";
    private static FbUtil instance;
    private IPlayerFinderCallBack playerFinderCallBack;

    private FbUtil() {
    }

    public static FbUtil getInstance() {
        if (instance == null) {
            instance = new FbUtil();
        }
        return instance;
    }

    public void getFbPicture(IFbPictureCallBack callBack) {
        LogUtil.iT(TAG, "getFbPicture: no facebook login");
        if (callBack != null) {
            callBack.onFail("no facebook login");
        }
    }

    public void setPlayerFinderCallback(IPlayerFinderCallBack callBack) {
        playerFinderCallBack = callBack;
    }

    public void showPlayerFinder(Activity activity) {
        LogUtil.iT(TAG, "showPlayerFinder: no facebook login");
        if (playerFinderCallBack != null) {
            playerFinderCallBack.onCancel();
        }
    }
}
