// Stand-in for the Facebook Gaming Services FriendFinderDialog: a plain local dialog in place of
// Facebook's player finder. "Done" reports success, cancelling reports cancel, and without a valid
// Facebook sign-in it reports an error.
package com.facebook.gamingservices;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class FriendFinderDialog {
    private final Activity activity;
    private FacebookCallback<Result> callback;

    public FriendFinderDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || token.isExpired()) {
            if (callback != null) {
                callback.onError(new FacebookException("Attempted to open friend finder dialog with an invalid access token"));
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Find players")
                .setMessage("Facebook player finder (" + token.getUserId() + ")")
                .setPositiveButton("Done", (dialog, which) -> {
                    if (callback != null) {
                        callback.onSuccess(new Result());
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public static class Result {
    }
}
