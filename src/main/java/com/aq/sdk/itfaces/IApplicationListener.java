/*
 * Declares one callback, onProxyCreate, that takes no arguments and returns nothing.
 */
package com.aq.sdk.itfaces;

public interface IApplicationListener {
    void onProxyCreate();
}
