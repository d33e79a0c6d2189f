/*
 * Settings for network probing, holding credentials and a comma-separated host list.
 */
package com.aq.sdk.base.init.model;

/**
 * 网络探测配置，hosts 以逗号分隔
 */
public class NetDetectConfig {
    public String secretKey;
    public String endpoint;
    public String project;
    public String accessKeyId;
    public String accessKeySecret;
    public String hosts;
}
