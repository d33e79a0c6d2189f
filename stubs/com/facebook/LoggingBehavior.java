// Stand-in for the Facebook SDK's LoggingBehavior (facebook-core, AAR only).
package com.facebook;

public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
