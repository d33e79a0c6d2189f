// Stand-in for the Aliyun SLS Android producer's LogProducerConfig: takes the settings and keeps none
// (the client stand-in uploads nothing).
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {
    public LogProducerConfig(Context context) throws LogProducerException {
        if (context == null) {
            throw new LogProducerException("context is null");
        }
    }

    /**
     * Each setter here ignores its value, while the real config passes each setting on to its
     * producer.
     */
    public void setEndpoint(String v) { }
    public void setProject(String v) { }
    public void setLogstore(String v) { }
    public void setTopic(String v) { }
    public void addTag(String key, String value) { }
    public void setPacketLogBytes(int v) { }
    public void setPacketLogCount(int v) { }
    public void setPacketTimeout(int v) { }
    public void setMaxBufferLimit(int v) { }
    public void setSendThreadCount(int v) { }
    public void setPersistent(int v) { }
    public void setPersistentFilePath(String v) { }
    public void setPersistentForceFlush(int v) { }
    public void setPersistentMaxFileCount(int v) { }
    public void setPersistentMaxFileSize(int v) { }
    public void setPersistentMaxLogCount(int v) { }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
