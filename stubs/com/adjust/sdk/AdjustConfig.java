// Stand-in for the Adjust SDK's AdjustConfig: holds the app token and environment.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Ignored here; in Adjust this sets how much the SDK logs.
     */
    public void setLogLevel(LogLevel logLevel) {
    }

    public void enableSendingInBackground() {
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + ", environment=" + environment;
    }
}
