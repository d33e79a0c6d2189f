// Stand-in for the Adjust SDK's entry point (com.adjust:adjust-android): keeps what it is sent, sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static AdjustConfig config;
    public static final List<AdjustEvent> events = new ArrayList<>();

    /**
     * Only stores and prints the config; the Adjust SDK starts tracking and sending sessions.
     */
    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        System.out.println("[Adjust] initSdk " + adjustConfig);
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        System.out.println("[Adjust] trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        System.out.println("[Adjust] trackAdRevenue " + adRevenue.source);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
