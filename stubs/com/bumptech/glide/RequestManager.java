// Stand-in for Glide 4 (com.github.bumptech.glide:glide): the load chain. Fetches nothing and
// shows the placeholder in the target view.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestManager {
    private int placeholderId;

    public RequestManager load(String url) {
        return this;
    }

    public RequestManager placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }
}
