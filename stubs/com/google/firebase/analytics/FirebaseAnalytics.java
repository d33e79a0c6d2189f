// Stand-in for Firebase Analytics: keeps the logged events, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Each logged event: its name and its parameters (may be null). */
    public final List<Object[]> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Object[]{name, params});
        System.out.println("[Firebase] logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    }
}
