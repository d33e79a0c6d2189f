// Stand-in for Play Asset Delivery's AssetPackManagerFactory (com.google.android.play:asset-delivery,
// AAR only): one AssetPackManager per application.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class AssetPackManagerFactory {
    private static AssetPackManager instance;

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AssetPackManager(context.getApplicationContext());
        }
        return instance;
    }
}
