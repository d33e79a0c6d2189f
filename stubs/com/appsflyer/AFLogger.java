// Stand-in for the AppsFlyer SDK's AFLogger (log levels only).
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}
