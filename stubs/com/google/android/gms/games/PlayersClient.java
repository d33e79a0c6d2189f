// Stand-in for Play Games Services v2's PlayersClient (play-services-games-v2, AAR only): the
// signed-in stand-in player, or a failure before sign-in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {

    public Task<Player> getCurrentPlayer() {
        Task<Player> task = new Task<>();
        if (GamesSignInClient.signedIn) {
            task.setResult(new Player() {
                @Override
                public String getDisplayName() {
                    return "Stand-in Player";
                }

                @Override
                public String getPlayerId() {
                    return "g-standin-player";
                }
            });
        } else {
            task.setException(new IllegalStateException("not signed in"));
        }
        return task;
    }
}
