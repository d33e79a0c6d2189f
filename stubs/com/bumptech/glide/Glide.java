// Stand-in for Glide 4 (com.github.bumptech.glide:glide): Glide.with. Loads nothing.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
