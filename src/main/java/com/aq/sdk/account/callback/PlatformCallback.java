/*
 * success carries the platform used along with its user id and token; fail carries a code and a
 * message.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;

/**
 * 第三方授权结果
 */
public interface PlatformCallback {
    void success(PlatformType type, PlatformBean bean);

    // code: 错误码（如 A0001）
    void fail(String code, String msg);
}
