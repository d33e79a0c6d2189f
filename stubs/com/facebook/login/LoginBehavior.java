// Stand-in for the Facebook SDK's LoginBehavior (facebook-login, AAR only).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
