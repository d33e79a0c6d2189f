package com.aq.sdk.model;

/**
 * 系统分享内容
 */
public class NativeShareInfo extends ShareInfo {
}
