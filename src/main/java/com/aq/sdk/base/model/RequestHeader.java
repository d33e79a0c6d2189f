/*
 * Builds a request's header map from the SDK config. Each getMap call stamps a fresh timestamp and
 * a random requestId, so the map must be rebuilt for every request.
 */
package com.aq.sdk.base.model;

import com.aq.sdk.base.BaseLibManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求头：游戏与渠道 id、时间戳、请求 id，订单接口另带 version
 */
public class RequestHeader {
    /**
     * "skip"：响应不解密
     */
    public String validateHeader;
    public int version;

    public Map<String, Object> getMap() {
        SdkConfig config = BaseLibManager.getInstance().getSdkConfig();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appId", config.getGameId());
        map.put("subAppId", config.getChildGameId());
        map.put("channelId", config.getChannelId());
        map.put("timestamp", System.currentTimeMillis());
        map.put("requestId", UUID.randomUUID().toString());
        // Version 0, the field's default, is left out of the map entirely.
        if (version > 0) {
            map.put("version", version);
        }
        return map;
    }
}
