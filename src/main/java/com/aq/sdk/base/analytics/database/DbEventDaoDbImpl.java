/*
 * SQLite store of events waiting for upload, one row per event with its JSON text, session id,
 * session index and time. One helper instance is reused per application context, and every read
 * and write is synchronized on it. Rows are keyed by an auto-increment id, which addEvent writes
 * back into the passed object. That lets deleteEvents remove exactly the rows getEvents returned.
 */
package com.aq.sdk.base.analytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aq.sdk.base.analytics.model.EventDbInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报事件的数据库
 */
public class DbEventDaoDbImpl extends SQLiteOpenHelper {
    private static final String DB_NAME = "sdk_events.db";
    private static final String TABLE = "events";
    private static DbEventDaoDbImpl instance;
    private final Context appContext;

    private DbEventDaoDbImpl(Context appContext) {
        super(appContext, DB_NAME, null, 1);
        this.appContext = appContext;
    }

    public static synchronized DbEventDaoDbImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The helper is reused only while the same application context is passed; any other
        // context makes a new helper replace it.
        if (instance == null || instance.appContext != appContext) {
            instance = new DbEventDaoDbImpl(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids increasing, which getEvents relies on to return the oldest rows
        // first.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, eventData TEXT,"
                + " sid TEXT, sidIndex INTEGER, occurTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addEvent(EventDbInfo info) {
        ContentValues values = new ContentValues();
        values.put("eventData", info.eventData);
        values.put("sid", info.sid);
        values.put("sidIndex", info.sidIndex);
        values.put("occurTime", info.occurTime);
        // Android's insert returns -1 on failure, and that value then becomes the id.
        info.id = getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 最早的 max 条
     */
    public synchronized List<EventDbInfo> getEvents(int max) {
        List<EventDbInfo> list = new ArrayList<>();
        // Rows are ordered by id and limited to max; try-with-resources closes the cursor.
        // Example: max 50 with 120 stored rows returns the 50 lowest ids.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id", String.valueOf(max))) {
            while (c.moveToNext()) {
                EventDbInfo info = new EventDbInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("id"));
                info.eventData = c.getString(c.getColumnIndexOrThrow("eventData"));
                info.sid = c.getString(c.getColumnIndexOrThrow("sid"));
                info.sidIndex = c.getInt(c.getColumnIndexOrThrow("sidIndex"));
                info.occurTime = c.getLong(c.getColumnIndexOrThrow("occurTime"));
                list.add(info);
            }
        }
        return list;
    }

    public synchronized void deleteEvents(List<EventDbInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (EventDbInfo info : list) {
            // Deletes one row per statement, outside any transaction; an id no longer present
            // simply matches nothing.
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(info.id)});
        }
    }
}
