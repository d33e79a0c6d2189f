// Stand-in for the Aliyun SLS Android producer's LogProducerConfig: keeps the settings it is given.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogProducerConfig {
    public final Map<String, Object> settings = new HashMap<>();

    public LogProducerConfig(Context context) throws LogProducerException {
        if (context == null) {
            throw new LogProducerException("context is null");
        }
    }

    public void setEndpoint(String v) { settings.put("endpoint", v); }
    public void setProject(String v) { settings.put("project", v); }
    public void setLogstore(String v) { settings.put("logstore", v); }
    public void setTopic(String v) { settings.put("topic", v); }
    public void addTag(String key, String value) { settings.put("tag." + key, value); }
    public void setPacketLogBytes(int v) { settings.put("packetLogBytes", v); }
    public void setPacketLogCount(int v) { settings.put("packetLogCount", v); }
    public void setPacketTimeout(int v) { settings.put("packetTimeout", v); }
    public void setMaxBufferLimit(int v) { settings.put("maxBufferLimit", v); }
    public void setSendThreadCount(int v) { settings.put("sendThreadCount", v); }
    public void setPersistent(int v) { settings.put("persistent", v); }
    public void setPersistentFilePath(String v) { settings.put("persistentFilePath", v); }
    public void setPersistentForceFlush(int v) { settings.put("persistentForceFlush", v); }
    public void setPersistentMaxFileCount(int v) { settings.put("persistentMaxFileCount", v); }
    public void setPersistentMaxFileSize(int v) { settings.put("persistentMaxFileSize", v); }
    public void setPersistentMaxLogCount(int v) { settings.put("persistentMaxLogCount", v); }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        settings.put("accessKeyId", accessKeyId);
        settings.put("accessKeySecret", accessKeySecret);
        settings.put("securityToken", securityToken);
    }
}
