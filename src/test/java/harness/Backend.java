package harness;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aq.sdk.base.BaseLibManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in and the SDK config, and waiting for replies on the main looper. */
public final class Backend {

    /** Starts the stand-in (once per JVM) and loads the SDK config for this test's Application. */
    public static void start() {
        BackendServer.start();
        BaseLibManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The last analytics event of id ID that reached the backend (its eventData), or null. */
    public static JsonObject event(int id) {
        JsonObject found = null;
        for (JsonObject body : BackendServer.received("/api/log/reportEvent")) {
            for (JsonElement item : body.has("list") ? body.getAsJsonArray("list") : new JsonArray()) {
                JsonObject event = JsonParser.parseString(item.getAsJsonObject().get("eventData").getAsString())
                        .getAsJsonObject();
                if (event.get("eventId").getAsInt() == id) {
                    found = event;
                }
            }
        }
        return found;
    }

    /** Runs the main looper, where replies are delivered, until done holds (at most 15 s). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
