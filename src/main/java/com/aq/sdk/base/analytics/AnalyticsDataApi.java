/*
 * Records tracking events by building a JSON payload on a low-priority thread, saving it through
 * EventUtil, then trying to upload the oldest stored rows. A static flag lets only one batch be in
 * flight at a time. Rows are deleted only after the server reports success, and each success
 * schedules another pass to drain events stored meanwhile. A failed batch stays in the database
 * until a later submitEvent triggers a retry.
 */
package com.aq.sdk.base.analytics;

import android.app.Application;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.aq.sdk.base.analytics.model.EventDbInfo;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.analytics.utils.EventUtil;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.base.utils.LogUtil;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * SDK 埋点：事件先存数据库，再批量上报，上报成功后删除
 */
public class AnalyticsDataApi {
    private static final String TAG = "AnalyticsDataApi";
    private static final int MAX_UPLOAD = 50;
    private static boolean uploading;

    /**
     * details：事件的附加字段，按 名, 值 成对给出；值为 null 的不上报
     */
    public static void submitEvent(final int eventId, final String... details) {
        final Application app = BaseLibManager.getInstance().getApplication();
        // Before BaseLibManager.init there is no Application, and the event is dropped rather than
        // queued.
        if (app == null) {
            return;
        }
        ThreadManager.getMinPriority().execute(new Runnable() {
            @Override
            public void run() {
                // Catches Throwable, so a bad event or a database error only logs and never
                // escapes into the worker thread.
                try {
                    EventUtil.getInstance().saveEvent(app, buildEvent(app, eventId, details));
                    upload(app);
                } catch (Throwable e) {
                    LogUtil.iT(TAG, "submitEvent " + eventId + " failed: " + e);
                }
            }
        });
    }

    private static String buildEvent(Application app, int eventId, String... details) throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", eventId);
        // Reads the details two at a time and ignores an odd trailing name. Example: ("from",
        // "menu", "x") adds only from=menu.
        for (int i = 0; i + 1 < details.length; i += 2) {
            json.put(details[i], details[i + 1]);
        }
        // Written after the details, so userId and the role keys override any detail pair with the
        // same name.
        json.put("userId", BaseLibManager.getInstance().getUserId(app));
        GameRoleInfo role = BaseLibManager.getInstance().getGameRoleInfo();
        if (role != null) {
            json.put("roleId", role.roleId);
            json.put("roleName", role.roleName);
            json.put("roleLevel", role.roleLevel);
            json.put("serverId", role.serverId);
        }
        return json.toString();
    }

    /**
     * Synchronized together with done(), so checking and setting uploading cannot interleave
     * between threads.
     */
    private static synchronized void upload(Application app) {
        if (uploading) {
            return;
        }
        final DbEventDaoDbImpl dao = DbEventDaoDbImpl.getInstance(app);
        // Takes at most 50 rows, oldest first. A larger backlog drains over several passes through
        // the success path below.
        final List<EventDbInfo> events = dao.getEvents(MAX_UPLOAD);
        if (events.isEmpty()) {
            return;
        }
        uploading = true;
        NetApiClient.postEventData(app, Collections.singletonMap("list", events), new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult result) {
                // A reply that arrives but is not a success keeps the rows and ends the chain;
                // they go out again on a later submitEvent.
                if (result.success()) {
                    dao.deleteEvents(events);
                }
                // done() must run before the next pass is scheduled, or that pass would still see
                // uploading as true and return at once.
                done();
                if (result.success()) {
                    // 上报期间存入的事件接着上报
                    ThreadManager.getMinPriority().execute(() -> upload(app));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "upload failed: " + e);
                done();
            }
        });
    }

    private static synchronized void done() {
        uploading = false;
    }
}
