// Stand-in for the Facebook SDK's FacebookSdk (facebook-core, AAR only): keeps the app id; no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return false;
    }
}
