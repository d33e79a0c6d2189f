/*
 * Callback that delivers a friends list as a JSON array on success, or a failure message.
 */
package com.aq.sdk.callback;

import org.json.JSONArray;

public interface IFbFriendsCallBack {
    void onSuccess(JSONArray friends);

    void onFail(String msg);
}
