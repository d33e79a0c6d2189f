/*
 * Maps integer plugin types to class names in a fixed table and creates the plugins by reflection,
 * caching one object per class name. isSupportPlugin only checks whether the class can be loaded.
 * It also reads the SDK properties file from assets into an SdkConfig, giving an empty config when
 * the file cannot be read.
 */
package com.aq.sdk.base.factory;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：按插件类型或类名加载插件，读取 assets 中的配置文件
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static PluginFactory instance;

    /**
     * 插件类型 -> 类名：1 用户，2 支付，7 数据事件，10 请求签名（无）
     */
    private static final SparseArray<String> PLUGINS = new SparseArray<>();

    static {
        // Types 1 and 2 map to the same class, and loadObject caches by class name, so both types
        // yield the same object.
        PLUGINS.put(1, "com.aq.sdk.GooglePlaySdk");
        PLUGINS.put(2, "com.aq.sdk.GooglePlaySdk");
        PLUGINS.put(7, "com.aq.sdk.data.AppEventsAll");
    }

    private final Map<String, Object> plugins = new HashMap<>();

    private PluginFactory() {
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public Object initPlugin(Activity activity, int type) {
        String className = PLUGINS.get(type);
        // Types not in the table, 10 among them, log and return null rather than throw.
        if (className == null) {
            LogUtil.iT(TAG, "no plugin for type " + type);
            return null;
        }
        return loadObject(className, activity);
    }

    public boolean isSupportPlugin(int type) {
        String className = PLUGINS.get(type);
        if (className == null) {
            return false;
        }
        try {
            // Class.forName also runs the class's static initializers. Any failure, whether a
            // missing class or a linkage error, counts as unsupported.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 同一类名只创建一次：有 public static getInstance() 时用它，否则用 (Activity) 构造，再否则无参构造
     */
    public synchronized Object loadObject(String className, Activity activity) {
        Object plugin = plugins.get(className);
        if (plugin != null) {
            return plugin;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Method getInstance = null;
            try {
                // getMethod finds only public methods, inherited ones included.
                getInstance = clazz.getMethod("getInstance");
            } catch (NoSuchMethodException ignored) {
            }
            // A getInstance that is not static is ignored, and a constructor is used instead.
            if (getInstance != null && Modifier.isStatic(getInstance.getModifiers())) {
                plugin = getInstance.invoke(null);
            } else {
                try {
                    plugin = clazz.getConstructor(Activity.class).newInstance(activity);
                } catch (NoSuchMethodException e) {
                    // The no-arg constructor is tried only when there is no public (Activity)
                    // constructor; other failures go to the outer catch.
                    plugin = clazz.getConstructor().newInstance();
                }
            }
            // Only successful loads are cached, so a class that failed is tried again on the next
            // call.
            plugins.put(className, plugin);
            LogUtil.iT(TAG, "loaded plugin " + className);
        } catch (Throwable e) {
            // After a failure, plugin is still null, so the caller receives null.
            LogUtil.iT(TAG, "load plugin " + className + " failed: " + e);
        }
        return plugin;
    }

    /**
     * 读取 assets/assetName；文件不存在时返回空配置
     */
    public SdkConfig getSdkConfig(Context context, String assetName) {
        Map<String, String> values = new HashMap<>();
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                // Values are trimmed, while keys are kept as written.
                values.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            LogUtil.iT(TAG, "config " + assetName + " not read: " + e);
        }
        return new SdkConfig(values);
    }
}
