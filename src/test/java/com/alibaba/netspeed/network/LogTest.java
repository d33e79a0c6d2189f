/*
 * Checks how the static Log facade routes its calls. Before each test a Logger is registered that
 * records every call as a line made of a level letter, tag and message, or "report" and the
 * message. The tests then call Log and compare the recorded lines. For reports they also inspect
 * the log-store client held in Log.logClient, including its replacement when new credentials are
 * set.
 */
package com.alibaba.netspeed.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.producer.LogProducerClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    /**
     * Lines in call order, such as "d net 1" for a debug call or "report a" for a report.
     */
    private final List<String> lines = new ArrayList<>();

    @Before
    public void registerLogger() {
        Log.register(new Logger() {
            public void debug(String tag, String msg) { lines.add("d " + tag + " " + msg); }
            public void info(String tag, String msg) { lines.add("i " + tag + " " + msg); }
            public void warm(String tag, String msg) { lines.add("w " + tag + " " + msg); }
            public void error(String tag, String msg) { lines.add("e " + tag + " " + msg); }
            public void report(Object option, String message) { lines.add("report " + message); }
        });
    }

    @Test
    public void registeredLoggerGetsTheLines() {
        Log.d("net", "1");
        // An error call with a null message is expected to record nothing, so only the debug line
        // remains.
        Log.e("net", null);
        assertEquals(Arrays.asList("d net 1"), lines);
    }

    @Test
    public void reportGoesToTheLoggerAloneByDefaultAndAlsoToTheLogstoreForAll() throws Exception {
        Log.report(null, "a");
        Log.report(new JSONObject().put("reportType", "all"), "b");
        // Only report lines are compared, so any other lines the report calls record do not affect
        // the result.
        lines.removeIf(line -> !line.startsWith("report"));
        assertEquals(Arrays.asList("report a", "report b"), lines);
        // Only the "all" report reaches the log-store client, which stores its message under the
        // network_diagnosis key.
        assertEquals(1, Log.logClient.logs.size());
        assertEquals("b", Log.logClient.logs.get(0).contents.get("network_diagnosis"));
    }

    @Test
    public void refreshedCredentialsReplaceTheLogstoreClientAndDestroyTheOldOne() throws Exception {
        // A report of type "sls" comes first so that a log-store client exists before the
        // credentials change; the destroyed check below reads that first client.
        Log.report(new JSONObject().put("reportType", "sls"), "a");
        LogProducerClient first = Log.logClient;
        Log.setOverseaCred(new JSONObject().put("AccessKeyId", "id").put("AccessKeySecret", "secret")
                .put("SecurityToken", "token"));
        // New credentials must build a new client and destroy the old one.
        assertNotSame(first, Log.logClient);
        assertTrue(first.destroyed);
    }
}
