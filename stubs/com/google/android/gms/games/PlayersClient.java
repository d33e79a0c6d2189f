// Stand-in for Play Games Services v2's PlayersClient (play-services-games-v2, AAR only): the
// signed-in stand-in player, or a failure before sign-in.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final Context context;

    PlayersClient(Context context) {
        this.context = context;
    }

    public Task<Player> getCurrentPlayer() {
        Task<Player> task = new Task<>();
        final String playerId = GamesSignInClient.playerId(context);
        if (playerId != null) {
            task.setResult(new Player() {
                @Override
                public String getDisplayName() {
                    // The name is built from the player id here, unlike Play Games, which returns
                    // the player's own name.
                    return "Player " + playerId.substring(1, 5);
                }

                @Override
                public String getPlayerId() {
                    return playerId;
                }
            });
        } else {
            task.setException(new IllegalStateException("not signed in"));
        }
        return task;
    }
}
