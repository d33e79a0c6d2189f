/*
 * Makes sure an advertising ID is stored in SpUtil, then signals the callback, which receives no
 * value and must read the ID from SpUtil itself.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.interfaces.ICommonOneResultCallBack;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.base.utils.file.SpUtil;

public class AdIdUtil {
    private static final String TAG = AdIdUtil.class.getSimpleName();

    /**
     * With a cached ID the callback runs at once on the calling thread; otherwise it runs later on
     * a low-priority worker thread, even when the lookup throws or returns an empty ID, in which
     * case nothing is stored. callBack must be non-null.
     */
    public static void getIdfa(Context context, ICommonOneResultCallBack callBack) {
        String idfa = SpUtil.getAdId(context);
        if (!TextUtils.isEmpty(idfa)) {
            callBack.onResult();
            return;
        }

        ThreadManager.getMinPriority().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String advertisingId = GoogleAdIdClient.getAdvertisingIdInfo(context).getAdvertisingId();
                    if (!TextUtils.isEmpty(advertisingId)) {
                        SpUtil.setAdId(context, advertisingId);
                        LogUtil.iT(TAG, "广告ID:" + advertisingId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onResult();
            }
        });
    }

}
