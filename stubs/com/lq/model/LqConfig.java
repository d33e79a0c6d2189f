// Stand-in for the com.lq network check module's config.
package com.lq.model;

public class LqConfig {
    public String secretKey;
    public String endpoint;
    public String project;
    public String accessKeyId;
    public String accessKeySecret;
}
