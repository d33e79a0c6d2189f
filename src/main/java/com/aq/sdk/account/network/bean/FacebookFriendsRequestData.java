/*
 * Friends query bean that combines the SDK account's userId and token with a Facebook access
 * token; the single constructor sets all three.
 */
package com.aq.sdk.account.network.bean;

/**
 * Facebook 好友请求
 */
public class FacebookFriendsRequestData {
    public String userId;
    public String token;
    public String fbAccessToken;

    public FacebookFriendsRequestData(String userId, String token, String fbAccessToken) {
        this.userId = userId;
        this.token = token;
        this.fbAccessToken = fbAccessToken;
    }
}
