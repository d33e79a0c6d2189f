/*
 * Lazily builds one shared Gson using double-checked locking on a volatile field.
 */
package com.aq.sdk.base.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    private static volatile Gson gson;

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    // HTML escaping is off, so '<', '>' and '=' stay literal in the JSON output.
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }
}
