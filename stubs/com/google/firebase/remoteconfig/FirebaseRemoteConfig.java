// Stand-in for Firebase Remote Config: nothing is fetched, so fetch-and-activate completes at once
// activating nothing, and every flag is false.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        task.setResult(false);
        return task;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
