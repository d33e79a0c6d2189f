/*
 * Immutable login result handed to the game. The four values are set once in the constructor and
 * can only be read through getters afterward.
 */
package com.aq.sdk.model;

/**
 * 登录结果（给游戏）：uid、token、游戏id、渠道id
 */
public class AbLoginResult {
    private String uid;
    private String token;
    private String gameId;
    private String channel;

    /**
     * TeLoginDialog passes numeric app and channel ids as strings, for example 12 becomes "12".
     */
    public AbLoginResult(String uid, String token, String gameId, String channel) {
        this.uid = uid;
        this.token = token;
        this.gameId = gameId;
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // Prints uid, gameId and channel but leaves out the token.
        return "AbLoginResult{uid=" + uid + ", gameId=" + gameId + ", channel=" + channel + "}";
    }
}
