// Stand-in for the Facebook SDK's AccessToken (facebook-core, AAR only): the token of the stand-in
// sign-in; the current token is the one of the last sign-in, cleared by LoginManager.logOut.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final Date lastRefresh = new Date();
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public boolean isDataAccessExpired() {
        return isExpired();
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
