/*
 * Share callback subtype with no extra methods; AbSdkImpl.shareNative passes it straight to share.
 */
package com.aq.sdk.callback;

public interface INativeShareCallBack extends IShareCallBack {
}
