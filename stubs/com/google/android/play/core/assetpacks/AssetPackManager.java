// Stand-in for Play Asset Delivery's AssetPackManager (AAR only). With no Play Store on the host, a
// pack counts as installed once its folder files/assetpacks/<name>/assets exists; fetch makes the
// folder and reports PENDING, DOWNLOADING and COMPLETED to the listeners on the main thread.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    AssetPackManager(Context context) {
        this.context = context;
    }

    private File assetsDir(String packName) {
        return new File(context.getFilesDir(), "assetpacks/" + packName + "/assets");
    }

    public AssetPackLocation getPackLocation(String packName) {
        File dir = assetsDir(packName);
        return dir.isDirectory() ? new AssetPackLocation(dir.getAbsolutePath()) : null;
    }

    private AssetPackState state(String packName) {
        boolean installed = assetsDir(packName).isDirectory();
        // Installed packs report zero bytes here, where the real manager reports the pack's actual
        // sizes.
        return new AssetPackState(installed ? AssetPackStatus.COMPLETED : AssetPackStatus.NOT_INSTALLED, 0, 0, 0);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            states.put(name, state(name));
        }
        Task<AssetPackStates> task = new Task<>();
        task.setResult(new AssetPackStates(states));
        return task;
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            notifyListeners(new AssetPackState(AssetPackStatus.PENDING, 0, 0, 0));
            notifyListeners(new AssetPackState(AssetPackStatus.DOWNLOADING, 0, 0, 1));
            // Only an empty folder is made here, where Play Asset Delivery would download the
            // pack's files into it.
            boolean made = assetsDir(name).mkdirs() || assetsDir(name).isDirectory();
            notifyListeners(new AssetPackState(made ? AssetPackStatus.COMPLETED : AssetPackStatus.FAILED, made ? 0 : -100, 1, 1));
        }
        return getPackStates(packNames);
    }

    private synchronized void notifyListeners(final AssetPackState state) {
        for (final AssetPackStateUpdateListener l : new ArrayList<>(listeners)) {
            main.post(() -> l.onStateUpdate(state));
        }
    }
}
