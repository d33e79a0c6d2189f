/*
 * success gets the friends as a raw JSONArray; fail gets only a message.
 */
package com.aq.sdk.account.callback;

import org.json.JSONArray;

/**
 * Facebook 好友查询结果
 */
public interface FacebookFriendsCallback {
    void success(JSONArray friends);

    void fail(String msg);
}
