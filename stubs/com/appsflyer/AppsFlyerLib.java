// Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps the key and the logged events, sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public boolean started;
    /** Each logged event: its name and its values (may be null). */
    public final List<Object[]> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        System.out.println("[AppsFlyer] init " + key);
        return this;
    }

    public void start(Context context, String key) {
        started = true;
        System.out.println("[AppsFlyer] start " + key);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Object[]{eventName, eventValues});
        System.out.println("[AppsFlyer] logEvent " + eventName + " " + eventValues);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setDebugLog(boolean debug) {
    }
}
