/*
 * Hashes the request fields plus a random UUID with SHA-256, so equal inputs still give different
 * ids.
 */
package com.aq.sdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 生成唯一请求 id（SHA-256 十六进制）
 */
public class RequestIdUtil {

    public static String getRequestId(String time, int appId, int subAppId, int channel) {
        String input = time + "_" + appId + "_" + subAppId + "_" + channel + "_" + UUID.randomUUID();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x pads each byte to two hex digits, giving 64 characters in all; byte -1
                // prints as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Falls back to the 32 hex characters of a UUID without dashes.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
