// Stand-in for Play Games Services v2's GamesSignInClient (play-services-games-v2, AAR only):
// signIn signs in a local stand-in player at once (no network); the sign-in lasts for the process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GamesSignInClient {
    static volatile boolean signedIn;

    public Task<AuthenticationResult> isAuthenticated() {
        Task<AuthenticationResult> task = new Task<>();
        task.setResult(new AuthenticationResult(signedIn));
        return task;
    }

    public Task<AuthenticationResult> signIn() {
        Task<AuthenticationResult> task = new Task<>();
        if (PlayGamesSdk.initialized) {
            signedIn = true;
            task.setResult(new AuthenticationResult(true));
        } else {
            task.setException(new IllegalStateException("PlayGamesSdk not initialized"));
        }
        return task;
    }

    /** A one-time server auth code for the signed-in player. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        Task<String> task = new Task<>();
        if (signedIn) {
            task.setResult(serverClientId + "." + UUID.randomUUID());
        } else {
            task.setException(new IllegalStateException("not signed in"));
        }
        return task;
    }
}
