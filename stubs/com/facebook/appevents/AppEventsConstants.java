// Stand-in for Facebook's AppEventsConstants (parameter keys used here).
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
}
