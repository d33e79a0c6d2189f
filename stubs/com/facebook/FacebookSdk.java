// Stand-in for the Facebook SDK's FacebookSdk: keeps the application id, initialises nothing remote.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
