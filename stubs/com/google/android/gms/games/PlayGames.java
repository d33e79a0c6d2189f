// Stand-in for Play Games Services v2's PlayGames (play-services-games-v2, AAR only).
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }
}
