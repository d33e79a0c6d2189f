// Stand-in for the Cocos engine's JsbBridgeWrapper: native <-> script events, with the script's side played by the runner.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static JsbBridgeWrapper instance;
    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();
    /** Events native code sent to the script, as "NAME" or "NAME ARG", oldest first. */
    public final List<String> sentToScript = new ArrayList<>();

    public static JsbBridgeWrapper getInstance() {
        if (instance == null) {
            instance = new JsbBridgeWrapper();
        }
        return instance;
    }

    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    public void dispatchEventToScript(String eventName) {
        toScript(eventName);
    }

    public void dispatchEventToScript(String eventName, String arg) {
        toScript(eventName + " " + arg);
    }

    private void toScript(String event) {
        sentToScript.add(event);
        System.out.println("-> script: " + event);
    }

    /** The script sends an event to native code; returns false when no listener has that name. */
    public boolean eventFromScript(String eventName, String arg) {
        List<OnScriptEventListener> list = listeners.get(eventName);
        if (list == null) {
            return false;
        }
        for (OnScriptEventListener listener : new ArrayList<>(list)) {
            listener.onScriptEvent(arg);
        }
        return true;
    }
}
