/*
 * Kinds of tracking record; EVENT is the only one defined.
 */
package com.aq.sdk.base.constants;

/**
 * 埋点类型
 */
public enum TrackType {
    EVENT
}
