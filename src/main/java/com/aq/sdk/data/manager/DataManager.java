/*
 * Fans out SDK analytics and lifecycle calls to a list of IUniversalEvent handlers held by one
 * shared instance. The handler list starts empty and is filled only when onApplicationCreate asks
 * DataStrategyFactory for it. Until that call has run, every other method forwards to nothing.
 * Each public method logs where relevant, then calls the same-named method on every handler in
 * list order.
 */
package com.aq.sdk.data.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.factory.DataStrategyFactory;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.listener.IUniversalEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * Description :  商务sdk管理者
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static DataManager sInstance;
    /**
     * Replaced wholesale by initEvents; starting with an empty list lets the dispatch methods run
     * as no-ops before initialization.
     */
    private List<IUniversalEvent> mEvents = new ArrayList<>();


    private DataManager() {
    }

    public static DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        for (IUniversalEvent event : mEvents) {
            event.init(activity);
        }
    }

    public void login(String userId) {
        LogUtil.iT(TAG, "统计 login:userId:" + userId);
        for (IUniversalEvent event : mEvents) {
            event.login(userId);
        }
    }

    public void register(String userId) {
        LogUtil.iT(TAG, "统计 register:userId:" + userId);
        for (IUniversalEvent event : mEvents) {
            event.register(userId);
        }
    }


    /**
     * Reads data.price for the log line before dispatching, so a null data throws before any
     * handler is called; paySuccess behaves the same way.
     */
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "统计 payFail:" + data.price);
        for (IUniversalEvent event : mEvents) {
            event.payFail(data);
        }
    }

    public void paySuccess(PayEventData data) {
        LogUtil.iT(TAG, "统计 paySuccess:" + data.price);
        for (IUniversalEvent event : mEvents) {
            event.paySuccess(data);
        }
    }

    public void setEvent(int eventType, EventData data) {
        LogUtil.iT(TAG, "统计 setEvent:" + data);
        for (IUniversalEvent event : mEvents) {
            event.setEvent(eventType, data);
        }
    }

    public void setEvent(String eventName) {
        for (IUniversalEvent event : mEvents) {
            event.setEvent(eventName);
        }
    }

    public void onResume() {
        for (IUniversalEvent event : mEvents) {
            event.onResume();
        }
    }

    public void onPause() {
        for (IUniversalEvent event : mEvents) {
            event.onPause();
        }
    }


    /**
     * Loads the handlers first and then passes the application and callback to each one, which is
     * why this must run before init, login or any other dispatch.
     */
    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack) {
        initEvents(application);
        for (IUniversalEvent event : mEvents) {
            event.onApplicationCreate(application, callBack);
        }
    }

    /**
     * Each call discards the previous handler list and uses the factory's result for all later
     * dispatches.
     */
    private void initEvents(Context context) {
        mEvents = DataStrategyFactory.getInstance().initEvents(context);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        for (IUniversalEvent event : mEvents) {
            event.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onImpression(String adPlatform, JSONObject impressionData) {
        for (IUniversalEvent event : mEvents) {
            event.onImpression(adPlatform, impressionData);
        }
    }

    public void onAdClick(String adPlatform) {
        for (IUniversalEvent event : mEvents) {
            event.onAdClick(adPlatform);
        }
    }

}
