/*
 * Builds an event record stamped with the current session id, a per-event index and the current
 * time, attaches the caller's event text, and hands it to the database DAO for storage.
 * getInstance lazily creates one shared instance, which also holds a track id and track type set
 * from outside.
 */
package com.aq.sdk.base.analytics.utils;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.aq.sdk.base.analytics.model.EventDbInfo;
import com.aq.sdk.base.constants.TrackType;

/**
 * 事件工具类
 */
public class EventUtil {
    private static final String TAG = "EventUtil";

    private static EventUtil instance;

    private String trackId;

    private TrackType trackType;

    private EventUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EventUtil getInstance() {
        if (instance == null) {
            instance = new EventUtil();
        }
        return instance;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    /**
     * 保存事件
     *
     * @param context
     */
    public void saveEvent(Context context, String event) {
        // With a null context the event is dropped and nothing is written.
        if (null == context) {
            return;
        }
        EventDbInfo eventDbInfo = getEventDbInfo();
        eventDbInfo.eventData = event;

        //保存到数据库中
        DbEventDaoDbImpl.getInstance(context).addEvent(eventDbInfo);
    }

    /**
     * 获取默认的事件信息
     * @return
     */
    private EventDbInfo getEventDbInfo() {
        // sidIndex.getAndDecrement takes the shared counter's current value and then lowers it, so
        // events in one session get descending indexes; for example, a counter at 0 gives 0, -1,
        // -2 to three successive events.
        EventDbInfo eventDbInfo = new EventDbInfo();
        //设置默认的属性值
        //sessionId
        eventDbInfo.sid = BaseLibManager.sessionId;
        //取当前index后递减
        eventDbInfo.sidIndex = BaseLibManager.sidIndex.getAndDecrement();
        //事件发生时间
        eventDbInfo.occurTime = System.currentTimeMillis();

        return eventDbInfo;
    }
}
