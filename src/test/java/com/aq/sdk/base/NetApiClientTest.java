/*
 * Exercises NetApiClient and HttpPostUtil against the local backend: error and event uploads, body
 * encryption in both directions, and a business error reaching the caller as a normal result. It
 * also covers an unreachable server ending in onFailed. askActivity sends a web activities request
 * and waits until one of its two callbacks has filled reply or failure.
 */
package com.aq.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.utils.HttpPostUtil;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.utils.EncryptUtil;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;
import harness.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetApiClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by askActivity's listener; JUnit makes a new instance per test, so both start null.
     */
    private ResponseResult<WebActiviesResponseData> reply;
    private Throwable failure;

    @Before
    public void setUp() {
        Backend.start();
    }

    private void askActivity(String id) {
        WebActivitiesRequestData request = new WebActivitiesRequestData();
        request.activityId = id;
        NetApiClient.getWebActivities(app, request, new ITaskListener<WebActiviesResponseData>() {
            @Override
            public void onSuccess(ResponseResult<WebActiviesResponseData> result) {
                reply = result;
            }

            @Override
            public void onFailed(Throwable e) {
                failure = e;
            }
        });
        Backend.until(() -> reply != null || failure != null);
    }

    @Test
    public void crashReportAndEventsAreUploaded() {
        EventRequestData error = new EventRequestData();
        error.errorClassName = "com.example.Boom";
        error.tags = "ck";
        EventRequestDataWrapper wrapper = new EventRequestDataWrapper();
        // The error report goes up as a list of one event.
        wrapper.list = Collections.singletonList(error);
        boolean[] done = new boolean[1];
        NetApiClient.postExceptionData(app, wrapper, new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult result) {
                // done turns true only when the result reports success.
                done[0] = result.success();
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
        Backend.until(() -> done[0]);
        // Takes the last body received on reportError, so uploads from earlier in the run don't
        // matter.
        int last = BackendServer.received("/api/log/reportError").size() - 1;
        assertEquals("com.example.Boom", BackendServer.received("/api/log/reportError").get(last)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("errorClassName").getAsString());

        AnalyticsDataApi.submitEvent(1120);
        // The event must reach the backend and leave the local event store empty: a read of up to
        // 10 stored events returns none.
        Backend.until(() -> Backend.event(1120) != null && DbEventDaoDbImpl.getInstance(app).getEvents(10).isEmpty());
    }

    @Test
    public void bodiesAreEncryptedBothWaysAndLogsFollowTrackEncryptWay() throws Exception {
        String json = "{\"data\":{\"activityId\":\"7\"}}";
        RequestHeader header = new RequestHeader();
        String wire = EncryptUtil.encryptData(CnUrl.URL_GET_ACTIVITY, json, header);
        // The encrypted body must not show the field name in clear, and decrypting with the same
        // URL and header gives back the exact JSON.
        assertFalse(wire.contains("activityId"));
        assertEquals(json, EncryptUtil.decryptData(CnUrl.URL_GET_ACTIVITY, wire, header));
        // postBackJson returns the reply already decrypted; the backend answers with the requested
        // activity id 7.
        JSONObject result = HttpPostUtil.postBackJson(CnUrl.URL_GET_ACTIVITY, json, header);
        assertEquals("7", result.getJSONObject("data").getString("id"));

        InitResponseData plainLogs = new InitResponseData();
        // With trackEncryptWay 2 the event upload URL sends its body in plain JSON while other
        // URLs stay encrypted, and the plain upload still gets the backend's 00000 code.
        plainLogs.trackEncryptWay = 2;
        InitManager.getInstance().setInitResponseData(plainLogs);
        assertEquals(json, EncryptUtil.encryptData(CnUrl.URL_EVENT_UPLOAD, json, header));
        assertNotEquals(json, EncryptUtil.encryptData(CnUrl.URL_GET_ACTIVITY, json, header));
        assertEquals("00000", HttpPostUtil.postBackJson(CnUrl.URL_EVENT_UPLOAD, json, header).getString("code"));
    }

    @Test
    public void businessErrorInPlainJsonReachesTheCaller() {
        // failNext takes a path, so the host prefix is cut from the full URL.
        BackendServer.failNext(CnUrl.URL_GET_ACTIVITY.substring(BackendServer.HOST.length()), "A0500", "busy");
        askActivity("1");
        // The backend's code and tips reach the caller through onSuccess, not onFailed, and
        // success() is false.
        assertEquals("A0500", reply.code);
        assertEquals("busy", reply.tips);
        assertFalse(reply.success());
    }

    @Test
    public void unreachableServerReachesOnFailed() {
        // With the server down, only onFailed must be called.
        BackendServer.stop();
        askActivity("1");
        assertTrue(reply == null && failure != null);
    }
}
