package com.alibaba.netspeed.network;

/**
 * Receives what Log is given once it is registered through Log.register.
 */
public interface Logger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warm(String tag, String msg);

    void error(String tag, String msg);

    void report(Object option, String message);
}
