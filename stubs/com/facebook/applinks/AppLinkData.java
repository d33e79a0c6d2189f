// Stand-in for Facebook's AppLinkData: the deferred link of this install is what deferredAppLink holds
// (none unless set); nothing is fetched.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public static String deferredAppLink;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(
                deferredAppLink == null ? null : new AppLinkData(Uri.parse(deferredAppLink)));
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
