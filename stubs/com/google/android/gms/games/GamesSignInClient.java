// Stand-in for Play Games Services v2's GamesSignInClient (play-services-games-v2, AAR only):
// signIn signs in the device's local stand-in player at once (made on first sign-in and kept in
// the app's preferences); no network.
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GamesSignInClient {
    private final Context context;

    GamesSignInClient(Context context) {
        this.context = context;
    }

    /** The signed-in player's id, or null. */
    static String playerId(Context context) {
        return prefs(context).getString("playerId", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pgs_standin", Context.MODE_PRIVATE);
    }

    public Task<AuthenticationResult> isAuthenticated() {
        Task<AuthenticationResult> task = new Task<>();
        task.setResult(new AuthenticationResult(playerId(context) != null));
        return task;
    }

    public Task<AuthenticationResult> signIn() {
        Task<AuthenticationResult> task = new Task<>();
        if (PlayGamesSdk.initialized) {
            if (playerId(context) == null) {
                prefs(context).edit().putString("playerId", "g" + Math.abs(UUID.randomUUID().getLeastSignificantBits())).apply();
            }
            task.setResult(new AuthenticationResult(true));
        } else {
            task.setException(new IllegalStateException("PlayGamesSdk not initialized"));
        }
        return task;
    }

    /** A one-time server auth code for the signed-in player. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        Task<String> task = new Task<>();
        if (playerId(context) != null) {
            task.setResult(serverClientId + "." + UUID.randomUUID());
        } else {
            task.setException(new IllegalStateException("not signed in"));
        }
        return task;
    }
}
