/*
 * Names the tracking-upload encryption codes; value 1, AES, is the only one defined.
 */
package com.aq.sdk.base.constants;

/**
 * 埋点上报加密方式（其它值 = 不加密）
 */
public enum EncryptWay {
    AES(1);

    public final int value;

    EncryptWay(int value) {
        this.value = value;
    }
}
