// Stand-in for Play Games Services v2's Player (play-services-games-v2, AAR only).
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();

    String getPlayerId();
}
