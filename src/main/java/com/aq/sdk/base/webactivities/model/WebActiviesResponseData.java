/*
 * Response data for one web activity: its page URL and id.
 */
package com.aq.sdk.base.webactivities.model;

/**
 * 活动页地址与活动 id
 */
public class WebActiviesResponseData {
    public String url;
    public String id;
}
