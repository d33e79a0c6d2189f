// Stand-in for the Facebook SDK's DefaultAudience (facebook-login, AAR only).
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
