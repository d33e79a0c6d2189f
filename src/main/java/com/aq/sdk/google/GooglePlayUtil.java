/*
 * Static helper that posts a birth-date confirmation through NetApiClient to the age-confirm URL,
 * expecting no typed response body and reporting through the given listener.
 */
package com.aq.sdk.google;

import android.app.Activity;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.model.AgeRequestData;

public class GooglePlayUtil {

    /**
     * 日服：提交生年月日
     */
    public static void ageConfirm(Activity activity, AgeRequestData data, ITaskListener listener) {
        NetApiClient.request(activity, CnUrl.URL_AGE_CONFIRM, data, Object.class, true, listener);
    }
}
