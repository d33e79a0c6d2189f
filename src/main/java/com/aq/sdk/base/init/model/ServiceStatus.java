/*
 * Service-suspension flag with its message, as delivered in init data.
 */
package com.aq.sdk.base.init.model;

/**
 * 服务状态：suspend 为 true 时暂停服务并提示 tips
 */
public class ServiceStatus {
    public boolean suspend;
    public String tips;

    @Override
    public String toString() {
        return "ServiceStatus{suspend=" + suspend + ", tips='" + tips + "'}";
    }
}
