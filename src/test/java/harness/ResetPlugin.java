package harness;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Before each Robolectric test (before its Application is created): clears what earlier tests left (Game.reset). */
public class ResetPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Game.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
