// Stand-in for Play Games Services v2's PlayGamesSdk (play-services-games-v2, AAR only).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
