/*
 * Plain settings object handed to the account module at start-up. It carries the server address,
 * the game and channel ids, switches for guest and game-account features, third-party sign-in
 * keys, and the ordered list of login methods.
 */
package com.aq.sdk.account.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号模块初始化参数
 */
public class AccountParameter {
    // 服务器地址
    public String url;
    // 注销账号H5地址（不带参数）
    public String deleteAccountUrl;
    /**
     * gameId, childGameId and channelId are ints that stay 0 when not set.
     */
    public int gameId;
    public int childGameId;
    public int channelId;
    // 关闭自动游客注册
    public boolean closeAutoGuestRegister;
    // 关闭绑定游戏账号
    public boolean closeBindGameAccount;
    public boolean openFbUserFriends;
    public boolean fbTypeGaming;
    public String facebookAppId;
    public String googleClientId;
    public String lineLoginChannelId;
    public String twitterKey;
    // fb好友重新登录时间（毫秒），<=0 为30天
    public long fbFriendReLoginTime;
    // 登录方式，按顺序显示
    public List<LoginPlatform> loginTypeList = new ArrayList<>();

    /**
     * Leaves out openFbUserFriends, fbTypeGaming, twitterKey and fbFriendReLoginTime, so logs of
     * this object do not show them.
     */
    @Override
    public String toString() {
        return "AccountParameter{" +
                "url='" + url + '\'' +
                ", deleteAccountUrl='" + deleteAccountUrl + '\'' +
                ", gameId=" + gameId +
                ", childGameId=" + childGameId +
                ", channelId=" + channelId +
                ", closeAutoGuestRegister=" + closeAutoGuestRegister +
                ", closeBindGameAccount=" + closeBindGameAccount +
                ", facebookAppId='" + facebookAppId + '\'' +
                ", googleClientId='" + googleClientId + '\'' +
                ", lineLoginChannelId='" + lineLoginChannelId + '\'' +
                ", loginTypeList=" + loginTypeList +
                '}';
    }
}
