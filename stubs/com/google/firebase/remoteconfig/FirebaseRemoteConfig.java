// Stand-in for Firebase Remote Config: values are those put in the map (none by default), nothing is fetched.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        task.setResult(!values.isEmpty());
        return task;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
