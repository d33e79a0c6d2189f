/*
 * facebookUser is typed List<Object>, so its entries are not mapped onto a bean here.
 */
package com.aq.sdk.account.network.bean;

import java.util.List;

/**
 * Facebook 好友列表，原样返回给游戏
 */
public class FacebookFriendsResponseData {
    public List<Object> facebookUser;
}
