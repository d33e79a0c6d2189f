// Stand-in for the anti-cheat AnoSdk: keeps the game id and user it is given and logs each call; it protects nothing.
package com.gamesafe.ano;

import android.util.Log;

public class AnoSdk {
    private static final String TAG = "AnoSdk";
    private static int gameId;
    private static String userId;

    public static void initEx(int id, String appKey) {
        gameId = id;
        Log.i(TAG, "initEx gameId:" + id);
    }

    public static void setUserInfo(int accountType, String account) {
        userId = account;
        Log.i(TAG, "setUserInfo " + accountType + ":" + account);
    }

    public static String ioctl(String request) {
        Log.i(TAG, "ioctl " + request + " gameId:" + gameId + " user:" + userId);
        return "";
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
