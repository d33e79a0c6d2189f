/*
 * Delivers a successful currency result as a JSON object.
 */
package com.aq.sdk.callback;

import org.json.JSONObject;

public interface ICurrencyCallBack {
    void onCurrencySuccess(JSONObject jsonObject);
}
